package pagingflow

import kotlinx.coroutines.Job
import paging.PageController

/** Replays the events kept by [controller], then lets [job] (the live source) start. */
class CachedEventSource(val job: Job, val controller: PageController)
