/*
 * Holds a shared error callback that wraps each error in OnErrorNotImplementedException before
 * passing it to RxJavaPlugins.onError, plus a null check. The class cannot be instantiated.
 */
package q8;

import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.plugins.RxJavaPlugins;

/** RxJava's object and function helpers under their shrunk name. */
public final class b_2 {
    /** Error callback of a subscription that has none of its own: hands the error to RxJava's plugins. */
    public static final o8.b_2 e = error -> RxJavaPlugins.onError(new OnErrorNotImplementedException((Throwable) error));

    private b_2() {
    }

    /** Throws NullPointerException with message when value is null. */
    public static void a(Object value, String message) {
        // A null value fails at once with the caller's message, and any other value passes
        // untouched.
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
