/*
 * The lone constant is a shared marker; its dispose() does nothing, however often it is called.
 */
package disposal;

import resources.Releasable;

/** The state a released resource holder ends in (RxJava's disposed marker); releasing it again does nothing. */
public enum DisposalState implements Releasable {
    DISPOSED;

    @Override
    public void dispose() {
    }
}
