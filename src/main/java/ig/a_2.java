/*
 * Keeps only the type of a LifecycleEvent, read once when the wrapper is built.
 */
package ig;

import ua.naiksoftware.stomp.dto.LifecycleEvent;

/** A STOMP client's lifecycle event; a is its type. */
public final class a_2 {
    public final LifecycleEvent.Type a;

    public a_2(LifecycleEvent event) {
        this.a = event.getType();
    }
}
