/*
 * Holds one region's position, size, text size and vertical setting as read-only values.
 */
package ttml

class TtmlRegionData(
    val line: Float,
    val lineType: Int,
    val lineAnchor: Int,
    val position: Float,
    val width: Float,
    val height: Float,
    val textSize: Float,
    val textSizeType: Int,
    val verticalType: Int
)
