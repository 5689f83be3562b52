/*
 * Static helper that forwards its string and two ints to another routine, reordered as int, int,
 * string.
 */
package ru.telvolin.analytics.sdk;

public final class TextUtils2 {
    public static int extractSegment(String str, int i, int i2) {
        return k7.e_2.b(i, i2, str);
    }
}
