/*
 * A Span that also carries the character its key types. Start and end pass straight to Span.
 */
package keyboard;

public final class KeyItem extends Span {
    public final char character;

    public KeyItem(char character, int start, int end) {
        super(start, end);
        this.character = character;
    }

    /** The character the key types. */
    public final char getSymbol() { return character; }
}
