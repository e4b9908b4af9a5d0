package app.pipeline

import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import audiocontext.AudioContextSettings
import bugsnagconfig.ClientConfig
import com.bugsnag.android.Plugin
import com.bugsnag.android.S_2
import com.bugsnag.android.q0_2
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
import org.robolectric.shadows.ShadowLog
import player.PlayerRef
import player.WrappedPlayer

@RunWith(RobolectricTestRunner::class)
class PluginsAndFocusTest {
    private fun logs() = ShadowLog.getLogsForTag("Bugsnag")

    @Test
    fun pluginsKeepCallerOrderAndLogOnlyWantedMissingBuiltIns() {
        val first = object : Plugin {}
        val second = object : Plugin {}
        val holder = StateHolder(linkedSetOf(first, second), ClientConfig(S_2(true, false, true)), q0_2())
        val plugins = holder.third as MutableSet<Any?>
        assertEquals(listOf(first, second), plugins.toList())
        assertThrows(UnsupportedOperationException::class.java) { plugins.add(first) }
        assertEquals(
            listOf(
                "Plugin 'com.bugsnag.android.AnrPlugin' is not on the classpath - functionality will not be enabled.",
                "Plugin 'com.bugsnag.android.BugsnagReactNativePlugin' is not on the classpath - functionality will not be enabled."
            ),
            logs().map { it.msg }
        )
    }

    @Test
    fun loadPluginLogsOtherFailuresAlways() {
        val holder = StateHolder(HashSet<Any>(), ClientConfig(S_2(false, false, false)), q0_2())
        assertNull(holder.loadPlugin("com.example.Missing", false))
        assertTrue(logs().isEmpty())
        assertNull(holder.loadPlugin("java.lang.String", false))
        assertEquals("Failed to load plugin 'java.lang.String'", logs().single().msg)
        assertTrue(logs().single().throwable is ClassCastException)
    }

    @Test
    fun audioFocusRequestDeliversChangesAndIsGivenBack() {
        val context = RuntimeEnvironment.getApplication()
        val events = ArrayList<String>()
        val settings = AudioContextSettings(AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        val player = WrappedPlayer(PlayerRef(context), settings)
        val holder = StateHolder(player, { events.add("gain") }, { transient -> events.add("loss $transient") })
        val request = holder.fifth as AudioFocusRequest
        assertEquals(AudioAttributes.USAGE_MEDIA, request.audioAttributes.usage)
        val audioManager = player.ref.getAudioManager()
        audioManager.requestAudioFocus(request)
        val listener = shadowOf(audioManager).lastAudioFocusRequest.listener
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
        assertEquals(listOf("loss true", "loss false", "gain"), events)
        holder.abandonFocus()
        assertSame(request, shadowOf(audioManager).lastAbandonedAudioFocusRequest)

        val noFocus = StateHolder(WrappedPlayer(PlayerRef(context), AudioContextSettings(0, 0, 0)), null, null)
        assertNull(noFocus.fifth)
        noFocus.abandonFocus()
    }
}
