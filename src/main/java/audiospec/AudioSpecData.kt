/*
 * Immutable audio spec with bitrate and sample-rate ranges, compared by value.
 */
package audiospec

import android.util.Range

data class AudioSpecData(val bitrate: Range<Int>, val sourceFormat: Int, val source: Int, val sampleRate: Range<Int>, val channelCount: Int)
