package app.utils;

/** Small int helpers. */
public final class BitUtils {
    private BitUtils() {
    }

    /** Whether the decision value equals the expected one. */
    public static boolean matches(int value, int expected) {
        return value == expected;
    }
}
