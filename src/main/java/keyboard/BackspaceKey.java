package keyboard;

public final class BackspaceKey extends Key {
    public static final BackspaceKey instance = new BackspaceKey("Backspace");

    public BackspaceKey(String name) { super(name); }

    public String toString() { return "Backspace"; }

    public int hashCode() { return -937491361; }

    /**
     * All BackspaceKey objects are equal, matching the constant hashCode.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof BackspaceKey)) {
                return false;
            }
        }

        return true;
    }
}
