/*
 * Checks StateHolder as a TTML subtitle track built from a root div of timed nodes, named styles,
 * regions and images. The tests read its sorted cue-change times, find the next time after a
 * query, and build the cues live at a moment. They check text tidying, style spans, region
 * placement and image cues.
 */
package app.pipeline

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ttml.DeletionSpan
import ttml.TtmlNodeTree
import ttml.TtmlRegionData

@RunWith(RobolectricTestRunner::class)
class SubtitlesTest {
    /**
     * The tests read back these arguments: first is line, third lineAnchor, fourth position, fifth
     * size, sixth bitmapHeight, seventh textSize and ninth verticalType.
     */
    private val top = TtmlRegionData(0.1f, 0, 0, 0.5f, 0.8f, 0.2f, 0.05f, 1, Int.MIN_VALUE)
    private val bottom = TtmlRegionData(0.9f, 0, 2, 0.4f, 0.6f, 0.3f, 0.04f, 1, 1)
    /**
     * Text styled with the drop style's DeletionSpan vanishes from the cue, while bold adds a
     * StyleSpan.
     */
    private val styles = hashMapOf<String, Any>("bold" to StyleSpan(Typeface.BOLD), "drop" to DeletionSpan())
    /**
     * Image data for the id img. The image-only div below expects a non-null bitmap built from it.
     */
    private val png = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAABCAIAAAB7QOjdAAAADUlEQVR4nGP4zwAE/wEHAAH/4iOeWQAAAABJRU5ErkJggg=="

    /**
     * Wraps the given nodes in a root div and supplies the same styles, the two regions and the
     * one image for every test.
     */
    private fun track(vararg nodes: TtmlNodeTree) =
        StateHolder(TtmlNodeTree("div", children = nodes.toList()), styles, hashMapOf("top" to top, "bottom" to bottom), hashMapOf("img" to png))

    private fun text(vararg texts: String) =
        track(TtmlNodeTree("p", regionKey = "top", children = texts.map { if (it == "\n") TtmlNodeTree("br") else TtmlNodeTree(null, it) }))
            .buildSpannedText(0).single().text.toString()

    @Test
    fun cuesFollowTimesRegionsAndStyles() {
        val holder = track(
            TtmlNodeTree(
                "p", begin = 1000, end = 2000, regionKey = "top", styleIds = listOf("bold"),
                children = listOf(
                    TtmlNodeTree(null, "Hello  big"),
                    TtmlNodeTree("br"),
                    TtmlNodeTree("span", styleIds = listOf("drop"), children = listOf(TtmlNodeTree(null, " secret "))),
                    TtmlNodeTree(null, " world ")
                )
            ),
            TtmlNodeTree("p", begin = 3000, end = 4000, regionKey = "bottom", styleIds = listOf("bold"), children = listOf(TtmlNodeTree(null, "Bye"))),
            TtmlNodeTree("div", begin = 3000, end = 5000, regionKey = "bottom", imageId = "img")
        )
        // These are the begin and end times of all nodes, sorted, with the shared 3000 listed
        // once.
        assertEquals(listOf(1000L, 2000L, 3000L, 4000L, 5000L), (0 until holder.size()).map { holder.getTimestampAt(it) })
        // Gives the index of the first time strictly after the query. So 1000 maps to 1 (2000),
        // not 0, and 5000, the last time, has no later time and gives -1.
        assertEquals(listOf(0, 1, 2, -1), listOf(500L, 1000L, 2500L, 5000L).map { holder.indexOfTimestamp(it) })

        val first = holder.buildSpannedText(1500).single()
        // Double spaces collapse, the drop span's text is removed, and the spaces around "world"
        // after the br are trimmed, which gives "Hello big\nworld".
        assertEquals("Hello big\nworld", first.text.toString())
        val bold = (first.text as Spanned).getSpans(0, first.text!!.length, StyleSpan::class.java).single()
        // The paragraph's bold style covers the whole cue text, from 0 to its length.
        assertEquals(0, (first.text as Spanned).getSpanStart(bold))
        assertEquals(first.text!!.length, (first.text as Spanned).getSpanEnd(bold))
        assertEquals(listOf(0.1f, 0.5f, 0.8f, 0.05f), listOf(first.line, first.position, first.size, first.textSize))
        assertNull(first.bitmap)

        // At 3500 the image div and the Bye paragraph are both live, and the image cue comes
        // first.
        val (image, bye) = holder.buildSpannedText(3500)
        assertNotNull(image.bitmap)
        assertEquals(listOf(0.9f, 0.4f, 0.6f, 0.3f), listOf(image.line, image.position, image.size, image.bitmapHeight))
        assertEquals("Bye", bye.text.toString())
        assertEquals(listOf(2, 1), listOf(bye.lineAnchor, bye.verticalType))
        assertEquals(1, (bye.text as Spanned).getSpans(0, 3, StyleSpan::class.java).size)
        // At 4500 only the image div (3000 to 5000) is still live, and at 5000 nothing is, so end
        // times are exclusive.
        assertEquals(1, holder.buildSpannedText(4500).size)
        assertEquals(0, holder.buildSpannedText(5000).size)
    }

    @Test
    fun textIsTidied() {
        // Spaces next to a br node or at either end of a line are dropped.
        assertEquals("a\nb", text("  a  ", "\n", "  b  "))
        // A newline inside one text node also breaks the line, and the spaces around it are
        // dropped.
        assertEquals("a\nb", text("a \n b "))
        // A run of whitespace spread over several text nodes collapses to one space, and leading
        // and trailing spaces are removed.
        assertEquals("x y", text(" x", "   ", "y  "))
    }
}
