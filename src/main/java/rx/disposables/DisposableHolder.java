/*
 * Atomic holder with two behaviours chosen by kind. Kind 0 holds a Runnable: dispose swaps in null
 * and runs the old value, and a null value means disposed. Other kinds hold a Disposable that is
 * set once on subscribe. On completion or error the value is lazily set to DISPOSED, and an error
 * is also reported as unhandled.
 */
package rx.disposables;

import helpers.ApiHelpers;

import disposal.DisposalHelper;

import errors.UnhandledErrorException;

import java.util.concurrent.atomic.AtomicReference;

import observers.CompletionObserver;

public final class DisposableHolder extends AtomicReference implements Disposable, CompletionObserver {
	public final int kind;

	public DisposableHolder(int i) {
		this.kind = i;
	}

	@Override
	public void onSubscribe(Disposable disposable) {
		DisposalHelper.setOnce(this, disposable);
	}

	public boolean isDisposed() {
		switch (this.kind) {
			case 0:
				return get() == null;
		}
		return get() == DisposalHelper.DISPOSED;
	}

	@Override
	public final void dispose() {
		switch (this.kind) {
			case 0:
				if (get() != null) {
					// getAndSet lets only one of several racing callers receive the Runnable, so
					// it runs at most once.
					Object andSet = getAndSet(null);
					if (andSet != null) {
						((Runnable) andSet).run();
						return;
					}
					return;
				}
				break;
			case 1:
			default:
				DisposalHelper.dispose(this);
				break;
		}
	}

	@Override
	public void onComplete() {
		switch (this.kind) {
			default:
				lazySet(DisposalHelper.DISPOSED);
				return;
		}
	}

	@Override
	public void onError(Throwable th) {
		switch (this.kind) {
			default:
				lazySet(DisposalHelper.DISPOSED);
				ApiHelpers.reportUnhandled(new UnhandledErrorException(th));
				return;
		}
	}

	@Override
	public String toString() {
		switch (this.kind) {
			case 0:
				return "RunnableDisposable(disposed=" + isDisposed() + ", " + String.valueOf(get()) + ")";
			default:
				return super.toString();
		}
	}

	/**
	 * Starts in kind 0 holding obj; the int constructor starts empty, which kind 0 reads as
	 * already disposed.
	 */
	public DisposableHolder(Object obj) {
		super(obj);
		this.kind = 0;
	}
}
