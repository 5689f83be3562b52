/*
 * Extends AtomicReference so the held value, null at first, can be swapped atomically without a
 * lock; the observer is fixed at construction.
 */
package emitters;

import io.reactivex.CompletableObserver;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Emitter of a completable: holds the resource to release (or DisposalState.DISPOSED once it
 * has ended) and the observer to tell.
 */
public final class CompletionEmitter extends AtomicReference<Object> {
    public final CompletableObserver downstream;

    public CompletionEmitter(CompletableObserver downstream) {
        this.downstream = downstream;
    }
}
