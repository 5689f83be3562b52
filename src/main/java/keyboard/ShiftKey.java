/*
 * The Shift key, shared as one instance named "CapsLock". Equality depends only on the type.
 */
package keyboard;

public final class ShiftKey extends Key {
    public static final ShiftKey instance = new ShiftKey("CapsLock");

    public ShiftKey(String name) { super(name); }

    /**
     * The display text "Shift" differs from the stored name "CapsLock".
     */
    public String toString() { return "Shift"; }

    public int hashCode() { return 1817859648; }

    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof ShiftKey)) {
                return false;
            }
        }

        return true;
    }
}
