package paging

/** One loaded page: its items and the position of its first item in the source. */
class TransformedPage(val offset: Int, val data: List<Any?>)
