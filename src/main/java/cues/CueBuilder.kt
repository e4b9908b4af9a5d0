/*
 * Gathers a cue's text and layout fields one by one and turns them into a TextCue. Each numeric
 * field starts at -Float.MAX_VALUE or Int.MIN_VALUE and keeps that value until a caller assigns
 * one.
 */
package cues

import android.graphics.Color

class CueBuilder {
    var text: CharSequence? = null
    var line = -Float.MAX_VALUE
    var lineType = Int.MIN_VALUE
    var lineAnchor = Int.MIN_VALUE
    var position = -Float.MAX_VALUE
    var size = -Float.MAX_VALUE
    var textSize = -Float.MAX_VALUE
    var textSizeType = Int.MIN_VALUE
    var verticalType = Int.MIN_VALUE

    /**
     * Fields with no setter here are fixed: no alignments or bitmap, a black window colour that is
     * not marked set, and zero shear.
     */
    fun build() = TextCue(
        text, null, null, null, line, lineType, lineAnchor, position, Int.MIN_VALUE, textSizeType, textSize, size,
        -Float.MAX_VALUE, false, Color.BLACK, verticalType, 0.0f
    )
}
