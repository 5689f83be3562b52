/*
 * Declares a buffered byte source that is also an NIO readable channel and exposes its okio
 * Buffer. Primitives, strings and ByteStrings can be read from it, and it can also be copied,
 * selected from or viewed as an InputStream.
 */
package app.bytes;

import java.io.EOFException;
import okio.Buffer;
import okio.ByteString;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource2 extends Source, ReadableByteChannel {
    Buffer getBuffer();
    /**
     * There are two ways to ask for bytes ahead: request answers with a boolean, while require
     * declares EOFException instead.
     */
    boolean request(long byteCount);
    void require(long byteCount) throws EOFException;
    byte readByte() throws EOFException;
    short readShort() throws EOFException;
    short readShortLe() throws EOFException;
    int readInt() throws EOFException;
    int readIntLe() throws EOFException;
    long readLong() throws EOFException;
    ByteString readByteString();
    String readString(Charset charset);
    ByteString readByteStringOf(long byteCount) throws EOFException;
    String readUtf8(long byteCount) throws EOFException;
    /**
     * The options come as a SegmentList of ByteStrings, and the result is an int.
     */
    int select(SegmentList options);
    byte[] readByteArray() throws EOFException;
    void readFully(byte[] sink) throws EOFException;
    void copyTo(Buffer out, long byteCount) throws EOFException;
    long readAll(BufferedSink sink);
    InputStream inputStream();
    void skip(long byteCount) throws EOFException;
}
