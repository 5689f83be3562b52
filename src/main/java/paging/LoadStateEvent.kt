package paging

import androidx.paging.LoadStates

/** New load states with no change to the pages. */
class LoadStateEvent(val source: LoadStates, val mediator: LoadStates?) : PagingEvent()
