/*
 * Continuation object for GamesPagingSource.load. savedKey and savedIndex hold load's values while
 * it is suspended. When the awaited result arrives, invokeSuspend stores it and calls load again,
 * passing this object as the continuation.
 */
package games.ui;

import coroutines.internal.ContinuationImpl;

public final class DataLoadContinuation extends ContinuationImpl {
    public Integer savedKey;
    public int savedIndex;
    public Object result;
    public int label;
    public final GamesPagingSource pagingSource;

    public DataLoadContinuation(GamesPagingSource pagingSource, ContinuationImpl continuation) {
        super(continuation);
        this.pagingSource = pagingSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks label before re-entry, while the lower bits keep the saved
        // step.
        this.label |= Integer.MIN_VALUE;
        // The first argument is null on re-entry; load gets its state from this continuation
        // instead.
        return this.pagingSource.load(null, this);
    }
}
