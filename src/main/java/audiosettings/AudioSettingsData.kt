/*
 * Immutable audio capture settings, compared by value as BuildersTest does.
 */
package audiosettings

data class AudioSettingsData(val audioSource: Int, val captureSampleRate: Int, val encodeSampleRate: Int, val channelCount: Int, val audioFormat: Int)
