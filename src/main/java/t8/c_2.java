/*
 * Each constructor fills exactly one field. subscribeActual builds a fromAction completable when
 * action is set; otherwise it builds a one-second timer on the scheduler's Rx scheduler.
 */
package t8;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import java.util.concurrent.TimeUnit;

/** A completable from an action (kind 2), or a one-second timer on a scheduler. */
public final class c_2 extends j8.a_2 {
    private final o8.a_2 action;
    private final j8.i scheduler;

    /**
     * Kind is not stored; a non-null action selects the action branch.
     */
    public c_2(int kind, o8.a_2 action) {
        this.action = action;
        this.scheduler = null;
    }

    public c_2(j8.i scheduler) {
        this.action = null;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        (action != null ? Completable.fromAction(action) : Completable.timer(1L, TimeUnit.SECONDS, scheduler.scheduler)).subscribe(observer);
    }
}
