/*
 * A process-wide singleton over EventBus.getDefault(). post, register and unregister pass straight
 * through, so events flow both ways between this bus and the default EventBus.
 */
package bus;

import org.greenrobot.eventbus.EventBus;

/** The stream's event bus (EventBus's default bus does the work). */
public final class MessageBus {
    private static final MessageBus DEFAULT = new MessageBus(EventBus.getDefault());
    private final EventBus bus;

    private MessageBus(EventBus bus) {
        this.bus = bus;
    }

    public static MessageBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        bus.post(event);
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }
}
