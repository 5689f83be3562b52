/*
 * Holds one eagerly created DefaultScheduler, which IndexedCallable returns for index 0.
 */
package app.registry;

import schedulers.DefaultScheduler;

public abstract class DefaultHolder {
    public static final DefaultScheduler INSTANCE = new DefaultScheduler();
}
