/*
 * Links one observer to its d_2 parent. The boolean starts false and turns true once, on dispose,
 * which also removes the observer from the parent's list.
 */
package f9;

import io.reactivex.CompletableObserver;
import java.util.concurrent.atomic.AtomicBoolean;

/** One observer of a completable subject, as long as it has not cancelled. */
public final class c_2 extends AtomicBoolean implements io.reactivex.disposables.Disposable {
    final CompletableObserver downstream;
    final d_2 parent;

    c_2(CompletableObserver downstream, d_2 parent) {
        this.downstream = downstream;
        this.parent = parent;
    }

    @Override
    public void dispose() {
        // compareAndSet lets only the first of several concurrent dispose calls reach remove.
        if (compareAndSet(false, true)) {
            parent.remove(this);
        }
    }

    @Override
    public boolean isDisposed() {
        return get();
    }
}
