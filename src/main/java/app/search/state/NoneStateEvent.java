/*
 * Singleton StateEvent with no data; share INSTANCE rather than creating new instances.
 */
package app.search.state;

public final class NoneStateEvent implements StateEvent {
    public static final NoneStateEvent INSTANCE = new NoneStateEvent();
}
