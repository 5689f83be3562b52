/*
 * Marker interface with no methods; NoneStateEvent implements it as the empty event.
 */
package app.search.state;

public interface StateEvent {
}
