/*
 * Keeps usage, content type and focus type, and builds platform AudioAttributes from the first two
 * only.
 */
package audiocontext

import android.media.AudioAttributes

class AudioContextSettings(val usage: Int, val contentType: Int, val focusType: Int) {
    fun buildAttributes(): AudioAttributes = AudioAttributes.Builder().setUsage(usage).setContentType(contentType).build()
}
