/*
 * A timed list of cues: timestamps found by index, and the cues shown at a given time.
 */
package subtitles

import cues.TextCue

interface SubtitleTrack {
    fun indexOfTimestamp(time: Long): Int

    fun size(): Int

    fun getTimestampAt(i: Int): Long

    fun buildSpannedText(time: Long): List<TextCue>
}
