/*
 * Fixes, under Robolectric, what StateHolder's builders and text forms produce: the exact toString
 * output, the exact error messages, and the order in which failing fields are named in those
 * messages.
 */
package app.pipeline

import android.util.Range
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.OutputConfigValue
import audiosettings.AudioSettingsData
import audiospec.AudioSpecData
import cameracore.DynamicRangeSpec
import com.google.common.util.concurrent.ListenableFuture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import snapshot.VersionStamp

@RunWith(RobolectricTestRunner::class)
class BuildersTest {
    @Test
    fun restoreLoadsNonEmptyItemsOnce() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("queue", 0)
        // The empty items between and after the commas must be dropped.
        prefs.edit().putString("topic_operation_queue", "a,,b,").commit()
        // Restoring a second time from the same preferences must not load the items again.
        StateHolder.restore(prefs, null)
        val holder = StateHolder.restore(prefs, null)
        assertEquals(listOf("a", "b"), (holder.fourth as java.util.ArrayDeque<*>).toList())
    }

    @Test
    fun fontRequestKeyAndText() {
        val holder = StateHolder("com.example.fonts", "com.example", null, listOf(listOf(byteArrayOf(1, 2, 3))))
        // The query is null, and the key shows it as the text null.
        assertEquals("com.example.fonts-com.example-null", holder.fifth)
        assertEquals(
            "FontRequest {mProviderAuthority: com.example.fonts, mProviderPackage: com.example, mQuery: null, " +
                "mCertificates: [ \"AQID\n\" ]}mCertificatesArray: 0",
            holder.toString()
        )
    }

    @Test
    fun remoteEventText() {
        val holder = StateHolder(VersionStamp(1, 2), mapOf(1 to "t"), emptyMap<Int, Int>(), emptyMap<Int, Int>(), setOf("d"), 15)
        assertEquals(
            "RemoteEvent{snapshotVersion=VersionStamp(seconds=1, nanos=2), targetChanges={1=t}, targetMismatches={}, " +
                "documentUpdates={}, resolvedLimboDocuments=[d]}",
            holder.toString()
        )
    }

    @Test
    fun audioSpecListsEveryMissingProperty() {
        // The first five arguments follow AudioSpecData's field order, so the nulls are bitrate
        // and source, and one message names both, in that order.
        val error = assertThrows(IllegalStateException::class.java) { StateHolder(null, 1, null, Range(1, 2), 1, 0).buildAudioSpec() }
        assertEquals("Missing required properties: bitrate source", error.message)
        assertEquals(
            AudioSpecData(Range(1, 2), 2, 3, Range(4, 5), 1),
            StateHolder(Range(1, 2), 2, 3, Range(4, 5), 1, 0).buildAudioSpec()
        )
    }

    @Test
    fun surfaceConfigListsEveryMissingProperty() {
        // All five fields are null, so every name appears, in field order.
        val error = assertThrows(IllegalStateException::class.java) { StateHolder(null, null, null, null, null, 0).buildSurfaceConfig() }
        assertEquals("Missing required properties: surface sharedSurfaces mirrorMode surfaceGroupId dynamicRange", error.message)
        // Throws if asked for a Surface, so the test passes only if building the config never asks
        // for one.
        val surface = object : DeferrableSurface() {
            override fun provideSurface(): ListenableFuture<android.view.Surface> = throw UnsupportedOperationException()
        }
        val range = DynamicRangeSpec()
        assertEquals(OutputConfigValue(surface, emptyList(), 1, 2, range), StateHolder(surface, emptyList<DeferrableSurface>(), 1, 2, range, 0).buildSurfaceConfig())
    }

    @Test
    fun audioSettingsChecksNullsThenValues() {
        // Null fields are reported first, as IllegalStateException, before any value is checked.
        val missing = assertThrows(IllegalStateException::class.java) { StateHolder(1, null, 44100, null, 2, 0).buildAudioSettings() }
        assertEquals("Missing required properties: captureSampleRate channelCount", missing.message)
        // With no nulls, a zero counts as non-positive and gives IllegalArgumentException instead.
        val invalid = assertThrows(IllegalArgumentException::class.java) { StateHolder(1, 0, 44100, 1, 2, 0).buildAudioSettings() }
        assertEquals("Required settings missing or non-positive: captureSampleRate", invalid.message)
        // Traced: audioSource -1, captureSampleRate 1, encodeSampleRate 0, channelCount 0,
        // audioFormat -1, so every field except captureSampleRate is named, in field order.
        val allInvalid = assertThrows(IllegalArgumentException::class.java) { StateHolder(-1, 1, 0, 0, -1, 0).buildAudioSettings() }
        assertEquals("Required settings missing or non-positive: audioSource encodeSampleRate channelCount audioFormat", allInvalid.message)
        assertEquals(AudioSettingsData(5, 8000, 16000, 2, 4), StateHolder(5, 8000, 16000, 2, 4, 0).buildAudioSettings())
    }
}
