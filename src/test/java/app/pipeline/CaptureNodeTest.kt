package app.pipeline

import android.hardware.camera2.CameraCharacteristics
import android.os.Looper
import android.util.Size
import androidx.camera.core.impl.U0_2
import androidx.camera.core.impl.g0_2
import androidx.camera.core.impl.h0_2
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
    private val unpacker = OptionUnpacker()

    private fun node(vararg options: Pair<String, Any?>, bypass: Boolean = false, characteristics: CameraCharacteristics? = null) =
        StateHolder(g0_2(mapOf(U0_2.z to unpacker, *options)), Size(640, 480), characteristics, bypass)

    private fun formats(vararg options: Pair<String, Any?>) = (node(*options).fifth as CaptureInput).outputFormats

    @Test
    fun nodeBuildsReadersAndClosesThemWithTheirSurfaces() {
        for (holder in listOf(node(), node(h0_2.k to 1), node(bypass = true))) {
            val input = holder.fifth as CaptureInput
            val stage = holder.third as CaptureStage
            assertSame(input, stage.inputEdge)
            assertSame(stage.outputEdge, (holder.fourth as ProcessingStage).inputEdge)
            assertSame(unpacker, (holder.second as g0_2).h(U0_2.z, null))
            assertEquals(input.outputFormats.size > 1, input.secondarySurface != null && stage.secondaryReader != null)
            assertEquals(input.bypass, stage.bypassReader is WrappedReader)
            holder.closeSurfaces()
            assertTrue(input.surface.e.isDone)
            assertFalse(stage.primaryReader!!.closed)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(stage.primaryReader!!.closed)
            assertEquals(input.outputFormats.size > 1, stage.secondaryReader?.closed == true)
        }
        val error = assertThrows(IllegalStateException::class.java) {
            StateHolder(g0_2(mapOf(TargetOptions.targetName to "Capture")), Size(640, 480), null, false)
        }
        assertEquals("Implementation is missing option unpacker for Capture", error.message)
    }

    @Test
    fun formatsFollowTheConfig() {
        assertEquals(listOf(256), formats())
        assertEquals(listOf(32, 256), formats(h0_2.k to 1, g0_2.N to 35))
        assertEquals(listOf(35), formats(g0_2.N to 35, h0_2.j to 32))
        assertEquals(listOf(4101), formats(h0_2.j to 4101))
        assertEquals(listOf(32), formats(h0_2.j to 32))
        assertEquals(listOf(256), formats(h0_2.j to 37))
        assertThrows(ClassCastException::class.java) { node(g0_2.P to Any()) }

        assertNull((node().fourth as ProcessingStage).imageToBitmap)
        assertNotNull((node(g0_2.INPUT_FORMAT to 35).fourth as ProcessingStage).imageToBitmap)
        val legacy = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(legacy).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY)
        assertNotNull((node(characteristics = legacy).fourth as ProcessingStage).imageToBitmap)
    }
}
