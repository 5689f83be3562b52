/*
 * Callable that returns one of four holder scheduler instances chosen by index: 0 for the default,
 * 1 for the listener, 2 for the executor, and anything else for the codec scheduler.
 */
package app.registry;

import java.util.concurrent.Callable;

public final class IndexedCallable implements Callable {
    public final int index;

    public IndexedCallable(int index) {
        this.index = index;
    }

    @Override
    public final Object call() {
        switch (index) {
            case 0: {
                return DefaultHolder.INSTANCE;
            }
            case 1: {
                return ListenerHolder.INSTANCE;
            }
            case 2: {
                return ExecutorHolder.INSTANCE;
            }
            // Any other value, including 3 or a negative index, falls through to CodecHolder's
            // scheduler.
            default: {
                return CodecHolder.INSTANCE;
            }
        }
    }
}
