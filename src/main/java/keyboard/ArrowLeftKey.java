/*
 * The left-arrow key, shared as one instance named "ArrowLeft". Every ArrowLeftKey is equal to
 * every other and returns one constant hash code.
 */
package keyboard;

public final class ArrowLeftKey extends Key {
    public static final ArrowLeftKey instance = new ArrowLeftKey("ArrowLeft");

    public ArrowLeftKey(String name) {
        super(name);
    }

    public String toString() {
        return "ArrowLeft";
    }

    public int hashCode() {
        return -58509714;
    }

    /**
     * The constant hash from hashCode stays consistent with this equals, because all instances
     * compare equal.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof ArrowLeftKey)) {
                return false;
            }
        }

        return true;
    }
}
