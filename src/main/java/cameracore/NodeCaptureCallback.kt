/*
 * A capture callback that records its stage and kind and overrides no callback method.
 */
package cameracore

import androidx.camera.core.impl.CameraCaptureCallback
import camera2.CaptureStage

class NodeCaptureCallback(val stage: CaptureStage, val kind: Int) : CameraCaptureCallback()
