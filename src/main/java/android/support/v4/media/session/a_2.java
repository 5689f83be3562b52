/*
 * Static string and hash helpers shared by toString, hashCode and message-building code. Each hash
 * step folds one field into a running total, so callers chain the steps field by field. The string
 * helpers join their arguments in a fixed order that often differs from the parameter order, and
 * callers must pass the arguments in the parameter order.
 */
package android.support.v4.media.session;

/**
 * The shared string and hash-code helpers that the first commit's code calls by this short name
 * (the outlined pieces of its toString, hashCode and message building). Written from the callers:
 * each member builds exactly the text or hash its callers' comments and neighbours describe.
 */
public final class a_2 {
    private a_2() {
    }

    /** One step of a data-class hash: (accumulated + value) * multiplier. */
    public static int a(int value, int accumulated, int multiplier) {
        // Int arithmetic wraps on overflow, as hashCode expects; for example, a(5, 7, 31) is (7 +
        // 5) * 31 = 372.
        return (accumulated + value) * multiplier;
    }

    /** One hash step with a boolean field: (accumulated + hash of the flag) * multiplier. */
    public static int c(int accumulated, int multiplier, boolean flag) {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so c(0, 31, true) is 1231 * 31
        // = 38161.
        return (accumulated + Boolean.hashCode(flag)) * multiplier;
    }

    /** prefix + first + middle + second, e.g. "PROTOCOL_ERROR padding 9 > remaining length 4". */
    public static String e(int first, int second, String prefix, String middle) {
        // The arguments arrive as first, second, prefix, middle but are joined as prefix, first,
        // middle, second.
        return prefix + first + middle + second;
    }

    /** The message followed by the value it is about. */
    public static String h(Object value, String message) {
        // The message goes first in the text although it is the second parameter.
        return message + value;
    }

    /** The text followed by the value. */
    public static String k(String text, Object value) {
        return text + value;
    }

    /** The three parts joined, e.g. "/topic/" + id + "/server". */
    public static String l(String first, String second, String third) {
        return first + second + third;
    }

    /** Appends the two texts to the builder and returns the whole text. */
    public static String n(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /** A builder holding prefix + value + suffix, for the caller to append the rest. */
    public static StringBuilder q(int value, String prefix, String suffix) {
        // This returns the builder rather than a String so the caller can keep appending before
        // calling toString.
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(value);
        builder.append(suffix);
        return builder;
    }

    /** A builder holding first + a + second + b + third, for the caller to append the rest. */
    public static StringBuilder r(String first, int a, String second, int b, String third) {
        // The ints are appended as decimal text between the strings, for example "a" 1 "b" 2 "c"
        // gives "a1b2c".
        StringBuilder builder = new StringBuilder(first);
        builder.append(a);
        builder.append(second);
        builder.append(b);
        builder.append(third);
        return builder;
    }
}
