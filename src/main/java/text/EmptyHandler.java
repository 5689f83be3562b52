/*
 * Shared TextSource whose getText always returns the empty string.
 */
package text;

public final class EmptyHandler implements TextSource {
    public static final EmptyHandler INSTANCE = new EmptyHandler();

    @Override
    public String getText() {
        return "";
    }
}
