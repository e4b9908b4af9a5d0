/*
 * Fetches the AudioManager system service from the stored context afresh on every call.
 */
package player

import android.content.Context
import android.media.AudioManager

class PlayerRef(private val context: Context) {
    fun getAudioManager(): AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
}
