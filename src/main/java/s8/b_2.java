/*
 * Implementers get b() as a default method that returns their own isDisposed().
 */
package s8;

import io.reactivex.disposables.Disposable;

/** A subscription's handle (RxJava's Disposable) under its shrunk name; b() tells whether it ended. */
public interface b_2 extends Disposable {
    default boolean b() {
        return isDisposed();
    }
}
