/*
 * Holds one subtitle cue's text, optional bitmap, placement, size, window colour and vertical
 * setting as read-only values. CueBuilder passes the values by position, so the parameter order
 * must match that call.
 */
package cues

import android.graphics.Bitmap
import android.text.Layout

class TextCue(
    val text: CharSequence?,
    val textAlignment: Layout.Alignment?,
    val multiRowAlignment: Layout.Alignment?,
    val bitmap: Bitmap?,
    val line: Float,
    val lineType: Int,
    val lineAnchor: Int,
    val position: Float,
    val positionAnchor: Int,
    val textSizeType: Int,
    val textSize: Float,
    val size: Float,
    val bitmapHeight: Float,
    val windowColorSet: Boolean,
    val windowColor: Int,
    val verticalType: Int,
    val shearDegrees: Float
)
