/*
 * Describes one camera's output: resolution, crop, rotation and mirroring, plus its camera, which
 * may be null.
 */
package cameracore

import android.graphics.Rect
import android.util.Size
import androidx.camera.core.impl.CameraInternal

class OutputSpec(val resolution: Size, val cropRect: Rect, val camera: CameraInternal?, val rotationDegrees: Int, val mirroring: Boolean)
