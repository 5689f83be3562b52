/*
 * Holder pairing a coroutine context with two arrays of the same length, one of thread context
 * elements and one of results, plus an index that starts at 0.
 */
package coroutines2;

import kotlinx.coroutines.ThreadContextElement;

import kotlin.coroutines.CoroutineContext;

public final class SegmentState {
    public final CoroutineContext context;
    public final ThreadContextElement[] jobs;
    public final Object[] results;
    public int index;

    public SegmentState(int size, CoroutineContext coroutineContext) {
        this.context = coroutineContext;
        this.results = new Object[size];
        this.jobs = new ThreadContextElement[size];
    }
}
