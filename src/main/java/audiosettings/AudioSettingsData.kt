package audiosettings

data class AudioSettingsData(val audioSource: Int, val captureSampleRate: Int, val encodeSampleRate: Int, val channelCount: Int, val audioFormat: Int) {
    companion object {
        // Microphone, 44.1 kHz mono, 16-bit PCM.
        val defaultSettings = AudioSettingsData(1, 44100, 44100, 1, 2)
    }
}
