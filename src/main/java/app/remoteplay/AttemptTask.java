/*
 * Both kinds share the component's fields: kind 1 reinitialises it from its own stored room and
 * codec settings and attempt limit, with this attempt number, before connecting, and kind 0 reads
 * connectionState only while it holds stateLock.
 */
package app.remoteplay;

import android.util.Log;

import androidx.fragment.app.StreamConnectionException;

/**
 * Steps of a connection retry, by kind: 0 (in the background) fails once attempts run out and
 * otherwise waits up to 5 s for the previous connection to finish closing; 1 (on the main thread)
 * starts the attempt.
 */
public final class AttemptTask implements o8.a_2 {
    public final int attempt;
    public final int kind;
    public final StreamComponent component;

    public AttemptTask(int attempt, int kind, StreamComponent component) {
        this.attempt = attempt;
        this.kind = kind;
        this.component = component;
    }

    @Override
    public void run() {
        StreamComponent c = component;
        if (kind == 1) {
            c.init(c.roomId, c.audioOnly, c.maxConnectAttempts, attempt, c.overrideVideoCodec, c.overrideAudioCodec);
            c.startConnection();
            return;
        }
        Log.i("k", "Retry connect: attempt=" + attempt + "max=" + c.maxConnectAttempts);
        // With maxConnectAttempts 3, attempt 3 still waits and attempt 4 throws before the lock is
        // taken.
        if (attempt > c.maxConnectAttempts) {
            throw new StreamConnectionException("Max connection attempts reached", 12);
        }
        synchronized (c.stateLock) {
            // One deadline for the whole wait, so repeated wakeups cannot stretch it past 5 s in
            // total.
            long deadline = System.currentTimeMillis() + 5000L;
            try {
                while (c.connectionState != ConnectionState.CONNECTION_FINISHED) {
                    long remaining = deadline - System.currentTimeMillis();
                    if (remaining <= 0) {
                        Log.w("k", "Timeout waiting for connection to close");
                        // A timeout only logs, and run then returns normally without an exception.
                        break;
                    }
                    // wait releases stateLock while sleeping and may return early, so the loop
                    // rechecks both the state and the time left.
                    c.stateLock.wait(remaining);
                }
            } catch (InterruptedException e) {
                Log.e("k", "Interrupted while waiting for connection closure", e);
            }
        }
    }
}
