/*
 * The Tab key, shared as one instance named "Tab". Every TabKey equals every other, and hashCode
 * returns one constant.
 */
package keyboard;

public final class TabKey extends Key {
    public static final TabKey instance = new TabKey("Tab");

    public TabKey(String name) { super(name); }

    public String toString() { return "Tab"; }

    public int hashCode() { return 484573395; }

    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof TabKey)) {
                return false;
            }
        }

        return true;
    }
}
