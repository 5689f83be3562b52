/*
 * The key that changes locale, shared as one instance with a null name. Equality depends only on
 * the type, and the hash is constant.
 */
package keyboard;

public final class ChangeLocaleKey extends Key {
    /**
     * The name is null, while toString gives "ChangeLocale".
     */
    public static final ChangeLocaleKey instance = new ChangeLocaleKey(null);

    public ChangeLocaleKey(String name) { super(name); }

    public String toString() { return "ChangeLocale"; }

    public int hashCode() { return 484626092; }

    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof ChangeLocaleKey)) {
                return false;
            }
        }

        return true;
    }
}
