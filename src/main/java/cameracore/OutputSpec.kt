package cameracore

import android.graphics.Rect
import android.util.Size
import androidx.camera.core.impl.J_2

class OutputSpec(val resolution: Size, val cropRect: Rect, val camera: J_2?, val rotationDegrees: Int, val mirroring: Boolean)
