package w;

/** Enum switch helper under its shrunk name. */
public final class e_2 {
    private e_2() {
    }

    /** The constant's position, for a switch over it. */
    public static int c(Enum<?> constant) {
        return constant.ordinal();
    }
}
