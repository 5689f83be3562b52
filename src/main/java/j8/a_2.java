/*
 * Completable base whose c and d subscribe at once and wrap the Disposable that RxJava returns in
 * an l8.b_2.
 */
package j8;

import io.reactivex.Completable;

/** A completable (RxJava's Completable) under its shrunk name. */
public abstract class a_2 extends Completable {
    /** Subscribes with a completion action and an error callback; the result cancels it. */
    public final l8.b_2 c(o8.a_2 onComplete, o8.b_2 onError) {
        // subscribe starts the Completable immediately; the onError callback receives any failure.
        return new l8.b_2(subscribe(onComplete, onError));
    }

    /** Subscribes with a completion action only. */
    public final l8.b_2 d(o8.a_2 onComplete) {
        return new l8.b_2(subscribe(onComplete));
    }
}
