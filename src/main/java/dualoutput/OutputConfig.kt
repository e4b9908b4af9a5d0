package dualoutput

import android.graphics.Rect

/** One half of an OutputPair. */
class OutputConfig(val format: Int, val cropRect: Rect, val rotationDegrees: Int, val mirroring: Boolean)
