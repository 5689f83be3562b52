/*
 * Keeps observers in a copy-on-write array swapped by compare-and-set, so subscribe and dispose
 * need no lock. Ending swaps in the terminal marker e and tells the observers that were taken out;
 * later subscribers see e and are told at once.
 */
package f9;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A completable subject: completes or fails once, and tells every observer, also those that come
 * later. a_4 holds the observers (e once it has ended), c the error it failed with.
 */
public final class d_2 extends j8.a_2 implements CompletableObserver {
    /**
     * e and EMPTY are distinct empty arrays, so an identity check tells the ended state apart from
     * having no observers.
     */
    public static final c_2[] e = new c_2[0];
    static final c_2[] EMPTY = new c_2[0];
    public final AtomicReference<c_2[]> a_4 = new AtomicReference<>(EMPTY);
    public volatile Throwable c;
    private final AtomicBoolean once = new AtomicBoolean();

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        c_2 inner = new c_2(observer, this);
        observer.onSubscribe(inner);
        while (true) {
            c_2[] current = a_4.get();
            if (current == e) {
                // c is set before the array turns to e, so a subscriber that sees e also sees the
                // error; null means completion.
                Throwable error = c;
                if (error != null) {
                    observer.onError(error);
                } else {
                    observer.onComplete();
                }
                return;
            }
            c_2[] next = Arrays.copyOf(current, current.length + 1);
            next[current.length] = inner;
            if (a_4.compareAndSet(current, next)) {
                // Catches a dispose that ran before the add, when remove found nothing to take
                // out.
                if (inner.isDisposed()) {
                    remove(inner);
                }
                return;
            }
        }
    }

    void remove(c_2 inner) {
        while (true) {
            c_2[] current = a_4.get();
            int index = Arrays.asList(current).indexOf(inner);
            if (index < 0) {
                return;
            }
            // Example: removing B from [A, B, C] finds index 1, copies A, then C, and stores [A,
            // C].
            c_2[] next = new c_2[current.length - 1];
            System.arraycopy(current, 0, next, 0, index);
            System.arraycopy(current, index + 1, next, index, next.length - index);
            if (a_4.compareAndSet(current, next)) {
                return;
            }
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (a_4.get() == e) {
            d.dispose();
        }
    }

    @Override
    public void onComplete() {
        if (once.compareAndSet(false, true)) {
            // getAndSet takes the current observers and marks the end in one step, so no observer
            // is told twice or missed.
            for (c_2 inner : a_4.getAndSet(e)) {
                inner.downstream.onComplete();
            }
        }
    }

    @Override
    public void onError(Throwable error) {
        if (once.compareAndSet(false, true)) {
            c = error;
            for (c_2 inner : a_4.getAndSet(e)) {
                inner.downstream.onError(error);
            }
        } else {
            // A failure after the end goes to RxJava's global error handler; a second completion
            // is dropped.
            RxJavaPlugins.onError(error);
        }
    }
}
