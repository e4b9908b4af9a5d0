/*
 * Prints two StateHolder results under Robolectric: one built from six integers and shown through
 * buildAudioSettings, and one built from a version stamp, three maps, a one-item set and 15.
 */
package app.pipeline

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import snapshot.VersionStamp

/** Run with `mvn -B test -Dtest=Example`: builds audio settings and prints a remote event. */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        println(StateHolder(1, 48000, 48000, 2, 2, 0).buildAudioSettings())
        println(StateHolder(VersionStamp(12, 0), mapOf(7 to "CURRENT"), emptyMap<Int, Int>(), emptyMap<String, String>(), setOf("doc/1"), 15))
    }
}
