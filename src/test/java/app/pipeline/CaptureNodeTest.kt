/*
 * Checks how StateHolder builds a capture node from an ImageCaptureConfig, an input size, optional
 * camera characteristics and a bypass flag. It covers how the capture and processing stages are
 * wired, which readers and surfaces exist, how and on which thread they are closed, which output
 * formats the config leads to, and when the image-to-bitmap step is added.
 */
package app.pipeline

import android.hardware.camera2.CameraCharacteristics
import android.os.Looper
import android.util.Size
import androidx.camera.core.impl.CaptureConfig
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.ImageCaptureConfig
import androidx.camera.core.impl.ImageInputConfig
import androidx.camera.core.impl.MutableOptionsBundle
import androidx.camera.core.impl.OptionsBundle
import androidx.camera.core.impl.UseCaseConfig
import camera2.CaptureStage
import camera2.OptionUnpacker
import imagecapture.CaptureInput
import imagecapture.ProcessingStage
import options.TargetOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import readerproxies.WrappedReader

@RunWith(RobolectricTestRunner::class)
class CaptureNodeTest {
    /**
     * One shared instance, so the test can check by identity that it reaches the capture config.
     */
    private val unpacker = OptionUnpacker()

    private fun config(vararg options: Pair<Config.Option<*>, Any?>): ImageCaptureConfig {
        val bundle = MutableOptionsBundle.create()
        for ((key, value) in options) {
            // insertOption is generic in the option's value type, which the pairs have lost, hence
            // the unchecked cast.
            @Suppress("UNCHECKED_CAST")
            bundle.insertOption(key as Config.Option<Any?>, value)
        }
        return ImageCaptureConfig(OptionsBundle.from(bundle))
    }

    /**
     * Every node gets input format 256 and the unpacker. A test's own options are inserted after
     * them, so a key set again, such as the input format, takes the later value.
     */
    private fun node(vararg options: Pair<Config.Option<*>, Any?>, bypass: Boolean = false, characteristics: CameraCharacteristics? = null) =
        StateHolder(config(ImageInputConfig.OPTION_INPUT_FORMAT to 256, UseCaseConfig.OPTION_CAPTURE_CONFIG_UNPACKER to unpacker, *options), Size(640, 480), characteristics, bypass)

    private fun formats(vararg options: Pair<Config.Option<*>, Any?>) = (node(*options).fifth as CaptureInput).outputFormats

    @Test
    fun nodeBuildsReadersAndClosesThemWithTheirSurfaces() {
        // Three cases: a single output, a secondary input format set, and bypass.
        for (holder in listOf(node(), node(ImageInputConfig.OPTION_SECONDARY_INPUT_FORMAT to 1), node(bypass = true))) {
            val input = holder.fifth as CaptureInput
            val stage = holder.third as CaptureStage
            assertSame(input, stage.inputEdge)
            // The capture stage's output edge must be the very object the processing stage reads
            // as its input.
            assertSame(stage.outputEdge, (holder.fourth as ProcessingStage).inputEdge)
            assertSame(unpacker, (holder.second as CaptureConfig).implementationOptions.retrieveOption(UseCaseConfig.OPTION_CAPTURE_CONFIG_UNPACKER, null))
            // A secondary surface and reader exist exactly when there is more than one output
            // format.
            assertEquals(input.outputFormats.size > 1, input.secondarySurface != null && stage.secondaryReader != null)
            assertEquals(input.bypass, stage.bypassReader is WrappedReader)
            holder.closeSurfaces()
            // The surface terminates at once, but the primary reader closes only after the main
            // looper runs, so closing the reader is posted to the main thread.
            assertTrue(input.surface.terminationFuture.isDone)
            assertFalse(stage.primaryReader!!.closed)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(stage.primaryReader!!.closed)
            assertEquals(input.outputFormats.size > 1, stage.secondaryReader?.closed == true)
        }
        // Without an unpacker, building the node fails, and the message names the config's target
        // name.
        val error = assertThrows(IllegalStateException::class.java) {
            StateHolder(config(TargetOptions.targetName to "Capture"), Size(640, 480), null, false)
        }
        assertEquals("Implementation is missing option unpacker for Capture", error.message)
    }

    @Test
    fun formatsFollowTheConfig() {
        // With only the default input format, there is one output format, 256.
        assertEquals(listOf(256), formats())
        // With the secondary input option set to 1, the list holds two formats, 32 then 256, and
        // the buffer format 35 does not appear.
        assertEquals(listOf(32, 256), formats(ImageInputConfig.OPTION_SECONDARY_INPUT_FORMAT to 1, ImageCaptureConfig.OPTION_BUFFER_FORMAT to 35))
        // Without a secondary input, a set buffer format replaces the input format 32 as the only
        // output.
        assertEquals(listOf(35), formats(ImageCaptureConfig.OPTION_BUFFER_FORMAT to 35, ImageInputConfig.OPTION_INPUT_FORMAT to 32))
        // Input formats 4101 and 32 pass through unchanged, while 37 falls back to 256.
        assertEquals(listOf(4101), formats(ImageInputConfig.OPTION_INPUT_FORMAT to 4101))
        assertEquals(listOf(32), formats(ImageInputConfig.OPTION_INPUT_FORMAT to 32))
        assertEquals(listOf(256), formats(ImageInputConfig.OPTION_INPUT_FORMAT to 37))
        // A provider option of the wrong type fails with ClassCastException while the node is
        // built.
        assertThrows(ClassCastException::class.java) { node(ImageCaptureConfig.OPTION_IMAGE_READER_PROXY_PROVIDER to Any()) }

        // The image-to-bitmap step is absent by default. It is added for input format 35, or for a
        // camera reporting the LEGACY hardware level that ProcessingStage.hasJpegQuirk tests for.
        assertNull((node().fourth as ProcessingStage).imageToBitmap)
        assertNotNull((node(ImageInputConfig.OPTION_INPUT_FORMAT to 35).fourth as ProcessingStage).imageToBitmap)
        val legacy = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(legacy).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY)
        assertNotNull((node(characteristics = legacy).fourth as ProcessingStage).imageToBitmap)
    }
}
