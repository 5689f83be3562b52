package paging

/** The side a page load is for: Paging's own [androidx.paging.LoadType]. */
typealias LoadKind = androidx.paging.LoadType
