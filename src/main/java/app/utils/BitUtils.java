/*
 * Static helpers in a class that cannot be instantiated: an int equality test, and an int array
 * factory whose slots start at 0 as Java guarantees.
 */
package app.utils;

/** Small int helpers. */
public final class BitUtils {
    private BitUtils() {
    }

    /** Whether the decision value equals the expected one. */
    public static boolean matches(int value, int expected) {
        return value == expected;
    }

    /** A zeroed int array of {@code size} slots. */
    public static int[] createIntArray(int size) {
        return new int[size];
    }
}
