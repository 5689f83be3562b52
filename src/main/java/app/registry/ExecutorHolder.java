/*
 * Holds one eagerly created ExecutorScheduler, which IndexedCallable returns for index 2.
 */
package app.registry;

import schedulers.ExecutorScheduler;

public abstract class ExecutorHolder {
    public static final ExecutorScheduler INSTANCE = new ExecutorScheduler();
}
