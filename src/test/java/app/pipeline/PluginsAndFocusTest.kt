/*
 * Checks three jobs of StateHolder under Robolectric: keeping the caller's plugins in order behind
 * a read-only set, warning through the given Logger when a plugin cannot be loaded, and building
 * an audio focus request whose listener passes focus changes to two callbacks. Each test builds
 * its own holder. JUnit makes a new test-class instance for each test, so the shared log list
 * starts empty every time.
 */
package app.pipeline

import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import audiocontext.AudioContextSettings
import bugsnagconfig.ClientConfig
import com.bugsnag.android.Client
import com.bugsnag.android.ErrorTypes
import com.bugsnag.android.Logger
import com.bugsnag.android.Plugin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import player.PlayerRef
import player.WrappedPlayer

@RunWith(RobolectricTestRunner::class)
class PluginsAndFocusTest {
    /**
     * Holds each warning as a message and a throwable. The one-argument overload stores null, so a
     * test can tell which overload the holder called.
     */
    private val logs = ArrayList<Pair<String, Throwable?>>()

    private val logger = object : Logger {
        override fun w(msg: String) {
            logs.add(msg to null)
        }

        override fun w(msg: String, throwable: Throwable) {
            logs.add(msg to throwable)
        }
    }

    /**
     * Returns a new anonymous plugin on each call, so two calls give distinct objects whose order
     * can be checked.
     */
    private fun plugin() = object : Plugin {
        override fun load(client: Client) {}

        override fun unload() {}
    }

    @Test
    fun pluginsKeepCallerOrderAndLogOnlyWantedMissingBuiltIns() {
        val first = plugin()
        val second = plugin()
        val holder = StateHolder(linkedSetOf(first, second), ClientConfig(ErrorTypes(true, false, false, true)), logger)
        // The cast to a mutable type is there only so that add can be tried. The holder's set must
        // keep the linkedSetOf order and reject add with UnsupportedOperationException.
        val plugins = holder.third as MutableSet<Any?>
        assertEquals(listOf(first, second), plugins.toList())
        assertThrows(UnsupportedOperationException::class.java) { plugins.add(first) }
        // With the first and fourth ErrorTypes flags on, only the ANR and React Native plugin
        // warnings are expected. A missing built-in plugin is therefore reported only when its
        // error type is enabled.
        assertEquals(
            listOf(
                "Plugin 'com.bugsnag.android.AnrPlugin' is not on the classpath - functionality will not be enabled.",
                "Plugin 'com.bugsnag.android.BugsnagReactNativePlugin' is not on the classpath - functionality will not be enabled."
            ),
            logs.map { it.first }
        )
    }

    @Test
    fun loadPluginLogsOtherFailuresAlways() {
        val holder = StateHolder(HashSet<Any>(), ClientConfig(ErrorTypes(false, false, false, false)), logger)
        // With false as the second argument, a class that is not on the classpath gives null and
        // logs nothing.
        assertNull(holder.loadPlugin("com.example.Missing", false))
        assertTrue(logs.isEmpty())
        // java.lang.String exists but is not a Plugin, so the cast fails. That failure is logged
        // with its ClassCastException whatever the flag says.
        assertNull(holder.loadPlugin("java.lang.String", false))
        assertEquals("Failed to load plugin 'java.lang.String'", logs.single().first)
        assertTrue(logs.single().second is ClassCastException)
    }

    @Test
    fun audioFocusRequestDeliversChangesAndIsGivenBack() {
        val context = RuntimeEnvironment.getApplication()
        val events = ArrayList<String>()
        val settings = AudioContextSettings(AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        val player = WrappedPlayer(PlayerRef(context), settings)
        // The gain callback takes no argument. The loss callback is told whether the loss is
        // transient.
        val holder = StateHolder(player, { events.add("gain") }, { transient -> events.add("loss $transient") })
        val request = holder.fifth as AudioFocusRequest
        assertEquals(AudioAttributes.USAGE_MEDIA, request.audioAttributes.usage)
        val audioManager = player.ref.getAudioManager()
        audioManager.requestAudioFocus(request)
        // Robolectric's shadow keeps the last request, so the test calls its listener directly
        // instead of waiting for the system to change focus.
        val listener = shadowOf(audioManager).lastAudioFocusRequest.listener
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        // A duckable transient loss reaches neither callback, as the expected events show.
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
        assertEquals(listOf("loss true", "loss false", "gain"), events)
        // Abandoning must give back the very request that was built, not an equal copy.
        holder.abandonFocus()
        assertSame(request, shadowOf(audioManager).lastAbandonedAudioFocusRequest)

        // A focus value of 0 gives no request at all, and abandonFocus must then do nothing rather
        // than fail.
        val noFocus = StateHolder(WrappedPlayer(PlayerRef(context), AudioContextSettings(0, 0, 0)), null, null)
        assertNull(noFocus.fifth)
        noFocus.abandonFocus()
    }
}
