package cameracore

import androidx.camera.core.impl.o_2
import camera2.CaptureStage

class NodeCaptureCallback(val stage: CaptureStage, val kind: Int) : o_2()
