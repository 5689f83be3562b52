/*
 * Chooses between two RxJava operators on the first source at subscription time: andThen for kind
 * 0 and doFinally for any other kind.
 */
package t8;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;

/**
 * Two steps in a row, by kind: 0 runs the second completable after the first, 1 runs the action
 * once the first ends, however it ends.
 */
public final class a_2 extends j8.a_2 {
    private final CompletableSource first;
    /**
     * Typed Object because its type depends on kind: a completable source for 0, the finally
     * action otherwise. A mismatched pair fails with ClassCastException at subscription.
     */
    private final Object second;
    private final int kind;

    public a_2(CompletableSource first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Completable source = Completable.wrap(first);
        (kind == 0 ? source.andThen((CompletableSource) second) : source.doFinally((o8.a_2) second)).subscribe(observer);
    }
}
