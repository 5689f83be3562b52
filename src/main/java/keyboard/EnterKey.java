package keyboard;

public final class EnterKey extends Key {
    public static final EnterKey instance = new EnterKey("Enter");

    public EnterKey(String name) { super(name); }

    public String toString() { return "Enter"; }

    public int hashCode() { return 67114680; }

    /**
     * All EnterKey objects are equal, matching the constant hashCode.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof EnterKey)) {
                return false;
            }
        }

        return true;
    }
}
