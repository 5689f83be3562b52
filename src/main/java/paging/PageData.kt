package paging

import androidx.paging.PagingData

/** A page stream of list items as the paging adapters (CardAdapter) take it: Paging's own [PagingData]. */
typealias PageData = PagingData<Any>
