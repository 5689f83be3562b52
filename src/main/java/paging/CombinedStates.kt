package paging

/** The load states of a paged list: Paging's own [androidx.paging.CombinedLoadStates]. */
typealias CombinedStates = androidx.paging.CombinedLoadStates
