package ru.telvolin.analytics.sdk;

/**
 * Index helpers for one-based positions.
 */
public final class IndexUtils {
    // Turns a one-based value into a zero-based index; zero is rejected.
    public static int decrement(int position) {
        if (position != 0) {
            return position - 1;
        }
        // Throws a NullPointerException for position zero.
        throw null;
    }
}
