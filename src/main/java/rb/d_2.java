package rb;

import org.greenrobot.eventbus.EventBus;

/** The app's event bus under its shrunk name (EventBus's default bus does the work). */
public final class d_2 {
    private static final d_2 DEFAULT = new d_2(EventBus.getDefault());
    private final EventBus bus;

    private d_2(EventBus bus) {
        this.bus = bus;
    }

    public static d_2 b() {
        return DEFAULT;
    }

    /** Posts event. */
    public void e(Object event) {
        bus.post(event);
    }

    /** Registers subscriber. */
    public void i(Object subscriber) {
        bus.register(subscriber);
    }
}
