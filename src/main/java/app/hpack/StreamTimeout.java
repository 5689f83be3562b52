/*
 * Acts as the timeout watchdog for a single stream. When the timeout fires, it closes the stream
 * with CANCEL and sends the session a ping, unless an earlier ping is still waiting for its pong.
 * Because of that check, only one ping is unanswered at a time. throwIfTimedOut lets callers turn
 * an expired timeout into a SocketTimeoutException.
 */
package app.hpack;

import java.io.IOException;
import java.net.SocketTimeoutException;

import deferred.WorkQueue;

import kotlin.Unit;

import app.nav.DispatchFunction0;

import timeouts.TimeoutWatchdog;

public final class StreamTimeout extends TimeoutWatchdog {
    public final HttpStream stream;

    public StreamTimeout(HttpStream stream) {
        this.stream = stream;
    }

    @Override
    public final IOException newTimeoutException(IOException cause) {
        return new SocketTimeoutException("timeout");
    }

    @Override
    public final void timedOut() {
        ErrorCode errorCode = ErrorCode.CANCEL;
        HttpStream stream = this.stream;
        // The stream is closed before the ping logic, so it is cancelled even when the early
        // return below skips the ping.
        stream.closeLater(errorCode);
        Http2Session session = stream.session;
        // pingsSent, pongsReceived and pongDeadlineNanos are read and updated under the session's
        // lock.
        synchronized (session) {
            long pongsReceived = session.pongsReceived;
            long pingsSent = session.pingsSent;
            // When fewer pongs than pings have arrived, a ping is already outstanding, so no new
            // one is sent.
            if (pongsReceived < pingsSent) {
                return;
            }
            session.pingsSent = pingsSent + 1;
            // The pong is due within 1,000,000,000 nanoseconds, which is one second from now.
            session.pongDeadlineNanos = System.nanoTime() + 1000000000;
            Unit unit = Unit.INSTANCE;
        }
        // Scheduled after the lock is released, with zero delay, under the task name "<session
        // name> ping".
        WorkQueue.schedule(session.taskQueue, android.support.v4.media.session.a_2.n(new StringBuilder(), session.name, " ping"), 0L, new DispatchFunction0(13, session), 6);
    }

    /**
     * Calls exit(), and when that reports an expired timeout, throws the SocketTimeoutException
     * built by newTimeoutException.
     */
    public final void throwIfTimedOut() {
        try {
            if (exit()) {
                throw newTimeoutException((IOException) null);
            }
        } catch (Throwable thrown) {
            // Rethrows whatever was caught, checked exceptions included, unchanged and without
            // wrapping.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
