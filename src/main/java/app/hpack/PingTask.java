/*
 * Runnable task that writes a ping carrying the two payload integers through the session's writer,
 * with true as the third argument. If the write throws IOException, the task closes the whole
 * session with PROTOCOL_ERROR as both codes and passes the exception along. It returns Unit either
 * way.
 */
package app.hpack;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PingTask implements Function0 {
    public final Http2Session session;
    public final int payload1;
    public final int payload2;

    public PingTask(Http2Session session, int payload1, int payload2) {
        this.session = session;
        this.payload1 = payload1;
        this.payload2 = payload2;
    }

    @Override
    public final Object invoke() {
        Http2Session session = this.session;
        int payload1 = this.payload1;
        int payload2 = this.payload2;
        try {
            session.writer.ping(payload1, payload2, true);
        } catch (IOException e) {
            ErrorCode errorCode = ErrorCode.PROTOCOL_ERROR;
            // The exception is passed to close together with the error codes, so the failure cause
            // reaches the session shutdown.
            session.close(errorCode, errorCode, e);
        }
        return Unit.INSTANCE;
    }
}
