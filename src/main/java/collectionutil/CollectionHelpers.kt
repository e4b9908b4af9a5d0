/*
 * toSet drops duplicates, keeps first-seen order and returns a read-only set over a fresh copy.
 */
package collectionutil

import java.util.Collections

object CollectionHelpers {
    fun <T> toSet(items: Collection<T>): Set<T> = Collections.unmodifiableSet(LinkedHashSet(items))
}
