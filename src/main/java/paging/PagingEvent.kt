package paging

/** A change to a paged list, sent from the loader to a [ListPresenter]. */
sealed class PagingEvent
