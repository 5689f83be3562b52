/*
 * Declares dispose, the single call that CompositeDisposable makes on each item it holds.
 */
package rx.disposables;

public interface Disposable {
	void dispose();
}
