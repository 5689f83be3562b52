/*
 * Holds one eagerly created RxJava SingleScheduler, which IndexedCallable returns for any index
 * other than 0, 1 or 2.
 */
package app.registry;

import io.reactivex.internal.schedulers.SingleScheduler;

public abstract class CodecHolder {
    public static final SingleScheduler INSTANCE = new SingleScheduler();
}
