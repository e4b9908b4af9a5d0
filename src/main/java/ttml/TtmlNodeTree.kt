/*
 * Walks a tree of timed subtitle nodes to gather, for one moment, the images and text to show and
 * the styles to put on that text. A node that is inactive at that time cuts off its whole subtree.
 * Text is gathered per region into one CueBuilder whose text is a SpannableStringBuilder.
 * collectTexts records on each node where its text starts and ends, and applyRegions styles that
 * range, so for a given time collectTexts must run before applyRegions.
 */
package ttml

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.CharacterStyle
import android.util.Pair
import cues.CueBuilder

/**
 * A subtitle node: a tag ("p", "span", "br", "div", or null for a text node), its text, open or set begin and
 * end times, style ids, a region id (empty: the parent's), an image id and children.
 */
class TtmlNodeTree(
    val tag: String?,
    val text: String? = null,
    val begin: Long? = null,
    val end: Long? = null,
    val styleIds: List<String> = emptyList(),
    val regionKey: String = "",
    val imageId: String? = null,
    val children: List<TtmlNodeTree> = emptyList()
) {
    private var textStart = 0
    private var textEnd = 0

    /**
     * Begin is inclusive and end exclusive, and a null bound is open: begin 1000 with end 2000 is
     * active at 1000 but not at 2000.
     */
    private fun isActive(time: Long) = (begin == null || begin <= time) && (end == null || time < end)

    /**
     * An empty key takes the caller's region; each call passes the resolved key down, so it is
     * inherited through any depth.
     */
    private fun regionOf(parentRegion: String) = if (regionKey.isEmpty()) parentRegion else regionKey

    fun collectTimes(out: MutableSet<Long>, inParagraph: Boolean) {
        val inP = inParagraph || tag == "p"
        // Only times of nodes inside a paragraph or carrying an image count, and the set keeps a
        // boundary shared by several nodes once.
        if (inP || imageId != null) {
            begin?.let { out.add(it) }
            end?.let { out.add(it) }
        }
        for (child in children) {
            child.collectTimes(out, inP)
        }
    }

    fun collectImages(time: Long, region: String, out: MutableList<Pair<String, String>>) {
        if (!isActive(time)) {
            return
        }
        val key = regionOf(region)
        if (imageId != null) {
            out.add(Pair(key, imageId))
        }
        for (child in children) {
            child.collectImages(time, key, out)
        }
    }

    fun collectTexts(time: Long, inParagraph: Boolean, region: String, out: MutableMap<String, CueBuilder>) {
        if (!isActive(time)) {
            return
        }
        val key = regionOf(region)
        val inP = inParagraph || tag == "p"
        // Lazy, so a region's CueBuilder is made only when paragraph text reaches it; nodes
        // outside any paragraph never create one.
        val builder by lazy { out.getOrPut(key) { CueBuilder().apply { text = SpannableStringBuilder() } }.text as SpannableStringBuilder }
        // Taken before this node's text and children, with textEnd taken after, so the range
        // covers all they add. For a p holding the text Hi in an empty builder, textStart is 0 and
        // textEnd is 3, closing newline included.
        textStart = if (inP) builder.length else 0
        if (inP && tag == null) {
            builder.append(text)
        } else if (inP && tag == "br") {
            builder.append('\n')
        }
        for (child in children) {
            child.collectTexts(time, inP, key, out)
        }
        // Ends each paragraph with a line break, so the next paragraph starts on a new line.
        if (tag == "p") {
            builder.append('\n')
        }
        textEnd = if (inP) builder.length else 0
    }

    fun applyRegions(time: Long, styles: Map<*, *>, regions: Map<*, *>, region: String, out: Map<String, CueBuilder>) {
        if (!isActive(time)) {
            return
        }
        val key = regionOf(region)
        // A region that gathered no text has no builder, and a node outside any paragraph has a
        // zero-length range, so neither gets a span.
        val builder = out[key]?.text as SpannableStringBuilder?
        if (builder != null && textEnd > textStart) {
            for (id in styleIds) {
                // Style ids with no entry in styles are skipped.
                val span = styles[id] ?: continue
                // A span object marks one range only, so a style already set in this builder is set again as a copy.
                val copy = when {
                    builder.getSpanStart(span) < 0 -> span
                    span is CharacterStyle -> CharacterStyle.wrap(span)
                    span is DeletionSpan -> DeletionSpan()
                    else -> span
                }
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted later at
                // either end.
                builder.setSpan(copy, textStart, textEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        for (child in children) {
            child.applyRegions(time, styles, regions, key, out)
        }
    }
}
