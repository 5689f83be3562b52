/*
 * Base holder of one RxJava Scheduler, exposed as the final field scheduler.
 */
package j8;

import io.reactivex.Scheduler;

/** A scheduler (RxJava's) under its shrunk name. */
public class i {
    public final Scheduler scheduler;

    public i(Scheduler scheduler) {
        this.scheduler = scheduler;
    }
}
