/*
 * The Num key, shared as one instance with a null name. All instances are equal and share one
 * hash.
 */
package keyboard;

public final class NumKey extends Key {
    public static final NumKey instance = new NumKey(null);

    public NumKey(String name) { super(name); }

    public String toString() { return "Num"; }

    public int hashCode() { return 484568260; }

    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof NumKey)) {
                return false;
            }
        }

        return true;
    }
}
