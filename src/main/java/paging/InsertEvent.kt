package paging

import androidx.paging.LoadStates

/**
 * Pages loaded for [loadType]: a refresh replaces the list, a prepend or append adds [pages] at
 * that end. The placeholder counts are those left before and after the list afterwards.
 */
class InsertEvent(
    val loadType: LoadKind,
    val pages: List<TransformedPage>,
    val placeholdersBefore: Int,
    val placeholdersAfter: Int,
    val sourceStates: LoadStates,
    val mediatorStates: LoadStates?
) : PagingEvent()
