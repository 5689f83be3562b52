/*
 * The Escape key, shared as one instance named "Escape". All instances are equal and share one
 * hash.
 */
package keyboard;

public final class EscapeKey extends Key {
    public static final EscapeKey instance = new EscapeKey("Escape");

    public EscapeKey(String name) { super(name); }

    /**
     * The display text is "Esc", which is shorter than the stored name "Escape".
     */
    public String toString() { return "Esc"; }

    public int hashCode() { return 484559539; }

    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof EscapeKey)) {
                return false;
            }
        }

        return true;
    }
}
