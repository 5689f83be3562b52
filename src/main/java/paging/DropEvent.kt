package paging

/** [pageCount] pages dropped at the [loadType] end, leaving [placeholdersRemaining] placeholders there. */
class DropEvent(val loadType: LoadKind, val pageCount: Int, val placeholdersRemaining: Int) : PagingEvent()
