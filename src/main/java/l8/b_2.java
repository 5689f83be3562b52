/*
 * Forwards both Disposable calls to the wrapped handle unchanged, so disposing the wrapper
 * disposes the delegate.
 */
package l8;

import io.reactivex.disposables.Disposable;

/** A subscription's handle (RxJava's Disposable) under its shrunk name. */
public final class b_2 implements Disposable {
    private final Disposable delegate;

    public b_2(Disposable delegate) {
        this.delegate = delegate;
    }

    @Override
    public void dispose() {
        delegate.dispose();
    }

    @Override
    public boolean isDisposed() {
        return delegate.isDisposed();
    }
}
