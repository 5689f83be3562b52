/*
 * An abstract Scheduler subclass that only holds DEFAULT_PRIORITY, set to 0 in its static block.
 */
package app.schedulers;

import io.reactivex.Scheduler;

public abstract class SchedulerConstants extends Scheduler {
    public static final int DEFAULT_PRIORITY;

    static {
        DEFAULT_PRIORITY = 0;
    }
}
