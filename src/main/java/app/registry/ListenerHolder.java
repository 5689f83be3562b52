/*
 * Holds one eagerly created ListenerScheduler, which IndexedCallable returns for index 1.
 */
package app.registry;

import schedulers.ListenerScheduler;

public abstract class ListenerHolder {
    public static final ListenerScheduler INSTANCE = new ListenerScheduler();
}
