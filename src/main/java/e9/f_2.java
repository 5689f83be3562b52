/*
 * Holds two j8.i instances, made once at class load from RxJava's computation and I/O schedulers.
 */
package e9;

import io.reactivex.schedulers.Schedulers;

/** RxJava's schedulers under their shrunk name: a_4 computation (timers), b input/output. */
public final class f_2 {
    public static final j8.i a_4 = new j8.i(Schedulers.computation());
    public static final j8.i b = new j8.i(Schedulers.io());

    private f_2() {
    }
}
