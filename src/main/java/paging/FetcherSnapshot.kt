/*
 * Hints reach the loader through one shared holder, and accessHint is the only writer here,
 * replacing the earlier hint.
 */
package paging

import flowops.SharedSource

/** The loader side of one generation of a paged list: it learns where the list is being read. */
class FetcherSnapshot {
    /** The last access hint, observable by the loader. */
    val hints = SharedSource(null)

    fun accessHint(hint: Any?) = hints.set(hint)
}
