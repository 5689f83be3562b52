/*
 * Works out how much of a frame remains once its padding is stripped, and rejects any padding that
 * is larger than what is left.
 */
package app.hpack;

import java.io.IOException;

public abstract class PaddingUtil {
    public static int lengthWithoutPadding(int length, int flags, int padding) throws IOException {
        // With flag bit 8 set, one byte of the length carries the pad length and is removed first;
        // length 10 with padding 4 gives 9 - 4 = 5.
        if ((flags & 8) != 0) {
            length -= 1;
        }
        if (padding <= length) {
            return length - padding;
        }
        throw new IOException(android.support.v4.media.session.a_2.e(padding, length, "PROTOCOL_ERROR padding ", " > remaining length "));
    }
}
