package paging

/** A fixed list that replaces whatever was shown. */
class StaticListEvent(val data: List<Any?>) : PagingEvent()
