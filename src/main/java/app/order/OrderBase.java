package app.order;

/**
 * Empty abstract base with no members of its own.
 */
public abstract class OrderBase {
    public static final OrderBase Paid = new Named("Paid");
    public static final OrderBase TimedOut = new Named("TimedOut");

    /** A terminal or transient state with no data, shown by its name. */
    public static class Named extends OrderBase {
        private final String name;

        public Named(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

}
