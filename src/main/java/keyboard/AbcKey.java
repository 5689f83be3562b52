/*
 * The Abc key, shared as one instance with a null name. All AbcKeys are equal and share one hash.
 */
package keyboard;

public final class AbcKey extends Key {
    /**
     * The name is null, although toString gives "Abc".
     */
    public static final AbcKey instance = new AbcKey(null);

    public AbcKey(String name) {
        super(name);
    }

    public String toString() {
        return "Abc";
    }

    public int hashCode() {
        return 484555168;
    }

    /**
     * The class is final, so the instanceof test matches only AbcKey, and any two instances are
     * equal.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof AbcKey)) {
                return false;
            }
        }

        return true;
    }
}
