/*
 * Acts as a view command or a runnable depending on what payload holds. As a view command it
 * passes attempt to the side sheet behavior. As a runnable, step 0 checks the attempt limit and
 * then waits on the component's lock, for up to five seconds, until the state is
 * CONNECTION_FINISHED. Any other step reinitialises the component with its current hash and
 * settings plus this attempt number, then starts it.
 */
package app.remoteplay;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.StreamConnectionException;

import com.google.android.material.sidesheet.SideSheetBehavior;

import accessibility.ViewCommand;
import callbacks.RunCallback;

public final class ConnectionRunnable implements RunCallback, ViewCommand {

    public final int step;

    /**
     * Cast to SideSheetBehavior in perform and to StreamComponent in run, so it must match the
     * interface through which the instance is used.
     */
    public final Object payload;
    public final int attempt;

    public ConnectionRunnable(int attempt, int step, Object payload) {
        this.step = step;
        this.payload = payload;
        this.attempt = attempt;
    }

    @Override
    public boolean perform(View view) {
        ((SideSheetBehavior) payload).v(attempt);
        return true;
    }

    @Override
    public void run() {
        var connection = (StreamComponent) payload;
        switch (step) {
            case 0:
                Log.i("k", android.support.v4.media.session.a_2.q(attempt, "Retry connect: attempt=", "max=")
                        .append(connection.maxAttempts).toString());
                // Aborts only when the shared counter already exceeds maxAttempts. With
                // maxAttempts 3, a counter of 4 throws, while a counter of 3 still goes on to
                // wait.
                if (connection.attempts.get() > connection.maxAttempts) throw new StreamConnectionException("Max connection attempts reached", 12);

                // Используем lock
                Log.i("k", "k#waitForConnectionClosure() -> state: " + connection.state.name());
                // wait needs this monitor held and releases it while sleeping. It can wake early
                // or spuriously, so the loop rechecks the state each time.
                synchronized (connection.lock) {
                    try {
                        long timeout = 5000; // 5 секунд таймаут
                        long startTime = System.currentTimeMillis();

                        while (connection.state != ConnectionState.CONNECTION_FINISHED) {
                            // Recomputing after each wake keeps the total wait close to 5000 ms.
                            // For example, waking after 1200 ms leaves 3800 ms for the next wait.
                            long remainingTime = timeout - (System.currentTimeMillis() - startTime);
                            // On timeout the loop just breaks and run returns normally, even
                            // though the state is not CONNECTION_FINISHED.
                            if (remainingTime <= 0) {
                                Log.w("k", "Timeout waiting for connection to close");
                                break;
                            }
                            connection.lock.wait(remainingTime);
                        }
                    } catch (InterruptedException e) {
                        // Interruption ends the wait early and is only logged.
                        Log.e("k", "Interrupted while waiting for connection closure", e);
                    }
                }
                break;
            default:
                // The settings are read from the component before reinit and passed back to it,
                // together with the same hash and maxAttempts.
                var relayOnly = connection.relayOnly;
                var controlOnly = connection.controlOnly;
                var gamepadEnabled = connection.gamepadEnabled;
                Log.i("k", "k#reinit() -> state: " + connection.state.name());
                connection.reinit(
                        connection.hash,
                        relayOnly,
                        connection.maxAttempts,
                        attempt,
                        controlOnly,
                        gamepadEnabled
                );
                // start follows reinit, so it runs on the freshly reinitialised component.
                connection.start();
                break;
        }
    }
}
