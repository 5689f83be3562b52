/*
 * Adapts a CompletionObserver to both callback interfaces, so one instance can act as both
 * handlers of a completion source: run reports completion and accept reports an error.
 */
package app.remoteplay;

import callbacks.AcceptCallback;
import callbacks.RunCallback;

import streams.CompletionObserver;

public final class CompletionCallback implements RunCallback, AcceptCallback {

    public final CompletionObserver observer;

    public CompletionCallback(CompletionObserver observer) {
        this.observer = observer;
    }
    @Override
    public void accept(Object object) {
        // The argument is cast to Throwable, so it must be the failure object itself.
        observer.onError((Throwable) object);
    }

    @Override
    public void run() {
        observer.onComplete();
    }
}
