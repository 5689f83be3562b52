package keyboard;

public abstract class Span {
    public final int start;
    public final int end;

    public Span(int start, int end) {
        this.start = start;
        this.end = end;
    }

    /** The cell's key code (its start). */
    public final int getCode() { return start; }

    /** The cell's width weight in its row (its end). */
    public final float getWeight() { return end; }

    // Spans are compared by their start only
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof Span) {
            return this.start == ((Span)other).start;
        } else {
            return false;
        }
    }

    /**
     * Hash is start alone, consistent with equals; end is ignored, and final keeps subclasses from
     * changing either.
     */
    public final int hashCode() {
        return this.start;
    }
}
