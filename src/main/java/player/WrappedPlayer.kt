/*
 * Pairs a player reference with the audio context settings it plays under.
 */
package player

import audiocontext.AudioContextSettings

class WrappedPlayer(val ref: PlayerRef, val audioContext: AudioContextSettings)
