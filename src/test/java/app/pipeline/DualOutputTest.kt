/*
 * Checks that linking a dual-camera output sends a LinkedOutput to the renderer on the main
 * thread. The output carries the link's surface and one spec per camera, built from the two links'
 * resolutions and the pair's crop, rotation and mirroring. It also checks that a link can be made
 * only once and never after it is closed.
 */
package app.pipeline

import android.graphics.Rect
import android.media.ImageReader
import android.os.Looper
import android.util.Size
import android.view.Surface
import camera.CameraStandIn
import cameracore.FixedSurface
import dualoutput.OutputConfig
import dualoutput.OutputPair
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import renderer.RendererStandIn
import surfaceprocessing.StreamSpec
import surfaceprocessing.SurfaceLink

@RunWith(RobolectricTestRunner::class)
class DualOutputTest {
    private val primaryCamera = CameraStandIn("0", ShadowCameraCharacteristics.newCameraCharacteristics())
    private val secondaryCamera = CameraStandIn("1", ShadowCameraCharacteristics.newCameraCharacteristics())
    private val renderer = RendererStandIn()
    private val holder = StateHolder(primaryCamera, secondaryCamera, renderer)
    /**
     * The two halves differ in every field, so each value in the specs can be traced to the
     * primary or the secondary half.
     */
    private val pair = OutputPair(OutputConfig(34, Rect(0, 0, 640, 480), 90, true), OutputConfig(35, Rect(10, 10, 330, 250), 180, false))

    /**
     * The surface comes from a real ImageReader, so FixedSurface supplies a non-null Surface.
     */
    private fun surface(): Surface = ImageReader.newInstance(640, 480, 34, 2).surface

    private fun link(size: Size, transform: Boolean) = SurfaceLink(StreamSpec(size), transform, FixedSurface(surface(), size, 34))

    /**
     * The primary stream is 1920x1080 with a camera transform and the secondary is 1280x720
     * without one; a single pair-to-link entry names the output link.
     */
    private fun linkOutputs(link: SurfaceLink) =
        holder.linkOutputs(primaryCamera, secondaryCamera, link(Size(1920, 1080), true), link(Size(1280, 720), false), mapOf(pair to link).entries.single())

    @Test
    fun eachLinkReachesTheProcessorWithItsSurfaceAndSpecs() {
        val links = listOf(link(Size(640, 480), true), link(Size(320, 240), true))
        links.forEach(::linkOutputs)
        // Nothing arrives until the main looper runs, so delivery is posted there.
        assertTrue(renderer.outputs.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, renderer.outputs.size)
        for ((output, link) in renderer.outputs.zip(links)) {
            // The output carries the same Surface object that the link's settable surface
            // supplies.
            assertSame(link.settableSurface.surface.get(), output.surface)
            assertEquals(34, output.format)
            val primary = output.primarySpec
            // The resolution comes from the primary link's stream; the crop, rotation and
            // mirroring come from the pair's primary half.
            assertEquals(listOf(Size(1920, 1080), Rect(0, 0, 640, 480), 90, true), listOf(primary.resolution, primary.cropRect, primary.rotationDegrees, primary.mirroring))
            assertSame(primaryCamera, primary.camera)
            val secondary = output.secondarySpec
            assertEquals(listOf(Size(1280, 720), Rect(10, 10, 330, 250), 180, false), listOf(secondary.resolution, secondary.cropRect, secondary.rotationDegrees, secondary.mirroring))
            // The secondary link was made without a camera transform, and its spec carries no
            // camera.
            assertNull(secondary.camera)
        }
    }

    @Test
    fun linkIsMadeOnceAndNotWhenClosed() {
        val link = link(Size(640, 480), true)
        linkOutputs(link)
        val twice = assertThrows(IllegalStateException::class.java) { linkOutputs(link) }
        assertEquals("Consumer can only be linked once.", twice.message)
        val closed = link(Size(640, 480), true)
        closed.closed = true
        // A closed link is refused and left unlinked.
        assertThrows(IllegalStateException::class.java) { linkOutputs(closed) }
        assertEquals(false, closed.linked)
    }
}
