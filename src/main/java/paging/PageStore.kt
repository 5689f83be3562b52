/*
 * An immutable snapshot of loaded pages. processEvent returns a new store for each change, and
 * hintFor turns a position in the full list, placeholders included, into one relative to the
 * loaded data. For example, with 5 placeholders before and 20 items, index 3 gives dataIndex -2
 * and index 30 gives 25.
 */
package paging

/** The loaded pages of a list, with the placeholder counts around them. Never changed in place. */
class PageStore(
    val pages: List<TransformedPage>,
    val placeholdersBefore: Int,
    val placeholdersAfter: Int
) {
    /**
     * Counted once at construction, and it covers data items only, not placeholders.
     */
    val dataCount: Int = pages.sumOf { it.data.size }

    /** The store after [event]: pages added at or dropped from one end. */
    fun processEvent(event: PagingEvent): PageStore = when (event) {
        is InsertEvent -> when (event.loadType) {
            // E.g. pages A and B with 10 placeholders before: prepending Z with 7 gives Z, A, B
            // and 7 before, and the count after is kept.
            LoadKind.PREPEND -> PageStore(event.pages + pages, event.placeholdersBefore, placeholdersAfter)
            LoadKind.APPEND -> PageStore(pages + event.pages, placeholdersBefore, event.placeholdersAfter)
            // A refresh replaces the pages and both counts at once.
            LoadKind.REFRESH -> PageStore(event.pages, event.placeholdersBefore, event.placeholdersAfter)
        }
        is DropEvent -> when (event.loadType) {
            // Drops the first pageCount pages. Every other load type drops from the last pages and
            // takes its remaining count as the count after.
            LoadKind.PREPEND -> PageStore(pages.drop(event.pageCount), event.placeholdersRemaining, placeholdersAfter)
            else -> PageStore(pages.dropLast(event.pageCount), placeholdersBefore, event.placeholdersRemaining)
        }
        is StaticListEvent -> PageStore(listOf(TransformedPage(0, event.data)), 0, 0)
        is LoadStateEvent -> this
    }

    /** Where the item at [index] (placeholders counted) lies relative to the loaded data. */
    fun hintFor(index: Int): Hint = Hint(index - placeholdersBefore, placeholdersBefore, dataCount, placeholdersAfter)

    /** An access at [dataIndex] of the loaded data (negative: before it, from dataCount on: after it). */
    data class Hint(val dataIndex: Int, val placeholdersBefore: Int, val dataCount: Int, val placeholdersAfter: Int)
}
