package paging

import kotlinx.coroutines.flow.Flow

/** One generation of a paged list: its [events] and where access hints for it go. */
class PagingSnapshot(val events: Flow<Any?>, val hintReceiver: Any?)
