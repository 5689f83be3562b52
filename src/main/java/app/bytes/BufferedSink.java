/*
 * Declares a byte sink that is also an NIO writable channel and exposes its okio Buffer. Each
 * write method returns a BufferedSink, so writes can be chained. It also offers an OutputStream
 * view and copying from a Source.
 */
package app.bytes;

import java.io.OutputStream;
import okio.Buffer;
import okio.ByteString;
import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends Sink, WritableByteChannel {
    Buffer getBuffer();
    BufferedSink write(byte[] source);
    BufferedSink write(byte[] source, int offset, int byteCount);
    BufferedSink writeUtf8(String string);
    BufferedSink writeByteString(ByteString byteString);
    BufferedSink writeByte(int b);
    BufferedSink writeShort(int s);
    BufferedSink writeInt(int i);
    OutputStream outputStream();
    long writeAll(Source source);
    /**
     * Redeclared so that flush, like Sink's, declares no checked IOException.
     */
    @Override
    void flush();
}
