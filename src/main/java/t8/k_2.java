/*
 * Applies RxJava's timeout operator to the source at subscription; the timer runs on the
 * scheduler's Rx scheduler.
 */
package t8;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import java.util.concurrent.TimeUnit;

/** A completable that fails with a TimeoutException when it has not ended after the given seconds. */
public final class k_2 extends j8.a_2 {
    private final CompletableSource source;
    private final long seconds;
    private final j8.i scheduler;

    public k_2(CompletableSource source, long seconds, j8.i scheduler) {
        this.source = source;
        this.seconds = seconds;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        // Counted from subscription. With 5, a source still running 5 s after subscribe is
        // disposed, and the observer gets a TimeoutException.
        Completable.wrap(source).timeout(seconds, TimeUnit.SECONDS, scheduler.scheduler).subscribe(observer);
    }
}
