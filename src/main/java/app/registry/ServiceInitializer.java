/*
 * Builds four schedulers once, at class initialization, by passing IndexedCallable instances for
 * indexes 3, 0, 1 and 2 to ApiHelpers.createScheduler in that order. Only the results for indexes
 * 0 and 1 are stored, as PrimaryService and SecondaryService.
 */
package app.registry;

import core.WorkScheduler;

import helpers.ApiHelpers;

import app.schedulers.SchedulerConstants;

public abstract class ServiceInitializer {
    public static final WorkScheduler PrimaryService;
    public static final WorkScheduler SecondaryService;

    static {
        // Order matters only as far as createScheduler has side effects; the result for index 3 is
        // not stored.
        ApiHelpers.createScheduler(new IndexedCallable(3));
        WorkScheduler primary = ApiHelpers.createScheduler(new IndexedCallable(0));
        PrimaryService = primary;
        WorkScheduler secondary = ApiHelpers.createScheduler(new IndexedCallable(1));
        SecondaryService = secondary;
        int setting = SchedulerConstants.SETTING;
        ApiHelpers.createScheduler(new IndexedCallable(2));
    }
}
