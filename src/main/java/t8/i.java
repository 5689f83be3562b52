/*
 * Wraps the source at each subscription and picks the thread switch by kind: 1 uses subscribeOn,
 * and any other value uses observeOn.
 */
package t8;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;

/** A completable moved to a scheduler: kind 1 runs it there, kind 0 hands its outcome there. */
public final class i extends j8.a_2 {
    private final CompletableSource source;
    private final j8.i scheduler;
    private final int kind;

    public i(CompletableSource source, j8.i scheduler, int kind) {
        this.source = source;
        this.scheduler = scheduler;
        this.kind = kind;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        // subscribeOn moves the subscription and the source's work to the scheduler; observeOn
        // only moves the terminal signal delivered to the observer.
        Completable wrapped = Completable.wrap(source);
        (kind == 1 ? wrapped.subscribeOn(scheduler.scheduler) : wrapped.observeOn(scheduler.scheduler)).subscribe(observer);
    }
}
