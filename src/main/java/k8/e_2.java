/*
 * Subclass of j8.i that adds nothing; it only passes its Scheduler up.
 */
package k8;

import io.reactivex.Scheduler;

/** The Android main-thread scheduler (RxAndroid's) under its shrunk name. */
public final class e_2 extends j8.i {
    public e_2(Scheduler scheduler) {
        super(scheduler);
    }
}
