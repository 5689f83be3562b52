package app.bytes;

import java.io.Closeable;

/**
 * Unlike Sink, close keeps the IOException that Closeable declares.
 */
public interface Source extends Closeable {
    long read(Buffer sink, long byteCount);
    Timeout timeout();
}
