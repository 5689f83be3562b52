/*
 * Every event of the watched key goes through consume, either directly or via handles, which calls
 * it. A first down schedules fire on the main looper, and an up cancels it. fire sets fired and
 * then runs the action.
 */
package timer;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

/**
 * Watches one gamepad key (keyCode): held down for delayMs, it runs its action once. The key's
 * events of a hold whose action has run are swallowed (handles), so the long press does not also
 * reach the remote host as a button.
 */
public final class DelayedAction {
    public final int keyCode;
    public final Runnable action;
    public final long delayMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set only by fire; cleared on every new first down and on every up.
     */
    private boolean fired;
    private final Runnable fire = new Runnable() {
        @Override
        public void run() {
            fired = true;
            action.run();
        }
    };

    public DelayedAction(int keyCode, Runnable action, long delayMs) {
        this.keyCode = keyCode;
        this.action = action;
        this.delayMs = delayMs;
    }

    /** Follows the key's event and tells whether it belongs to a hold whose action has run. */
    public boolean handles(KeyEvent event) {
        // Read before consume, because an up clears fired; the up that ends a long hold still
        // returns true.
        boolean held = event.getKeyCode() == keyCode && fired;
        consume(event);
        return held;
    }

    /** Follows the key's event: the first down starts the delay, an up ends the hold. */
    public void consume(KeyEvent event) {
        if (event.getKeyCode() != keyCode) {
            return;
        }
        // Repeat count 0 limits this to the first down, so auto-repeat downs do not restart the
        // delay.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            fired = false;
            handler.removeCallbacks(fire);
            handler.postDelayed(fire, delayMs);
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            cancel();
            fired = false;
        }
    }

    /** Drops a pending action (the press was taken by another handler). */
    public void cancel() {
        // Leaves fired unchanged, so later events of a hold that already fired still count as
        // handled.
        handler.removeCallbacks(fire);
    }
}
