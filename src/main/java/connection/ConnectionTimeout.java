/*
 * A Runnable whose run ignores type and owner and always posts a fresh MenuOpenRequest.
 */
package connection;

import org.greenrobot.eventbus.EventBus;

import ru.telvolin.remoteplay.input.event.MenuOpenRequest;

/**
 * The action of GamepadInputMapper's Start hold (type 1): Start held past its delay opens the
 * stream menu.
 */
public final class ConnectionTimeout implements Runnable {
    public final int type;
    public final Object owner;

    public ConnectionTimeout(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void run() {
        // The request goes to the default EventBus, so every subscriber registered there for
        // MenuOpenRequest receives it.
        EventBus.getDefault().post(new MenuOpenRequest());
    }
}
