/*
 * Runnable task that sends a window update for one stream, raising that stream's window by the
 * given increment through the session's writer. If the write throws IOException, the task closes
 * the session with PROTOCOL_ERROR as both codes and passes the exception along. It returns Unit
 * whether or not the write succeeded.
 */
package app.hpack;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WindowUpdateTask implements Function0 {
    public final Http2Session session;
    public final int streamId;
    /**
     * A long is passed straight to windowUpdate; this task does no range check on it.
     */
    public final long increment;

    public WindowUpdateTask(Http2Session session, int streamId, long increment) {
        this.session = session;
        this.streamId = streamId;
        this.increment = increment;
    }

    @Override
    public final Object invoke() {
        Http2Session session = this.session;
        int streamId = this.streamId;
        long increment = this.increment;
        try {
            session.writer.windowUpdate(streamId, increment);
        } catch (IOException e) {
            ErrorCode errorCode = ErrorCode.PROTOCOL_ERROR;
            session.close(errorCode, errorCode, e);
        }
        return Unit.INSTANCE;
    }
}
