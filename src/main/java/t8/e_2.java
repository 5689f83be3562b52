/*
 * The completable is built per subscription, so each subscriber makes fromCallable call the
 * callable again; an exception it throws becomes onError.
 */
package t8;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import java.util.concurrent.Callable;

/** A completable that runs a callable and drops its result. */
public final class e_2 extends j8.a_2 {
    private final Callable<?> callable;

    public e_2(Callable<?> callable, int kind) {
        this.callable = callable;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Completable.fromCallable(callable).subscribe(observer);
    }
}
