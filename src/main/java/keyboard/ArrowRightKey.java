/*
 * The right-arrow key, shared as one instance named "ArrowRight". Equality depends only on the
 * type, so all instances are interchangeable.
 */
package keyboard;

public final class ArrowRightKey extends Key {
    public static final ArrowRightKey instance = new ArrowRightKey("ArrowRight");

    public ArrowRightKey(String name) { super(name); }

    public String toString() { return "ArrowRight"; }

    public int hashCode() {
        return -1808140139;
    }

    /**
     * The class is final, so instanceof here means exactly ArrowRightKey.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof ArrowRightKey)) {
                return false;
            }
        }

        return true;
    }
}
