/*
 * Non-instantiable holder of one shared e_2, built at class load from RxAndroid's main-thread
 * scheduler.
 */
package k8;

import io.reactivex.android.schedulers.AndroidSchedulers;

/** RxAndroid's schedulers under their shrunk name: a is the main thread's. */
public final class b_2 {
    public static final e_2 a = new e_2(AndroidSchedulers.mainThread());

    private b_2() {
    }
}
