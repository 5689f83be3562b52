/*
 * Timer task that, each time it fires, hands ActionTask kind 24 to MessageSender's shared
 * executor.
 */
package app.webrtc;

import app.mivivia.coroutines.ActionTask;

import java.util.TimerTask;

public final class DelayedTask extends TimerTask {
    public final MessageSender owner;

    public DelayedTask(MessageSender messageSender) {
        this.owner = messageSender;
    }

    public final void run() {
        MessageSender.sharedExecutor.execute(new ActionTask(24, this));
    }
}
