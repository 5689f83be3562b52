/*
 * Declares a byte destination that takes a count of bytes from an okio Buffer, with flush, close
 * and a Timeout.
 */
package app.bytes;

import java.io.Closeable;
import okio.Buffer;
import okio.Timeout;
import java.io.Flushable;

/**
 * Receives a stream of bytes.
 */
public interface Sink extends Closeable, Flushable {
    void write(Buffer source, long byteCount);
    @Override
    void flush();
    Timeout timeout();
    @Override
    void close();
}
