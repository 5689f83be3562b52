/*
 * Holds the standard Base64 alphabet as UTF-8 bytes, built once when the class is loaded.
 */
package app.bytes;

import app.support.AppUtils;

public abstract class Base64Codec {
    public static final byte[] standardBytes = AppUtils.utf8Bytes("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;

    static {
        AppUtils.utf8Bytes("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
