/*
 * Scans linearly from the start. For [1, 3, 3, 5] and value 3, the result is 1 when inclusive and
 * 3 otherwise; an empty array gives 0.
 */
package mediautil

object ArraySearch {
    /** Index of the first element above value (at or above it when inclusive), or the size when none is. */
    fun ceilIndex(sorted: LongArray, value: Long, inclusive: Boolean): Int {
        var index = 0
        while (index < sorted.size && (sorted[index] < value || (!inclusive && sorted[index] == value))) {
            index++
        }
        return index
    }
}
