/*
 * The locale tag "en-US", paired with a Java Locale for English in the United States.
 */
package keyboard;

import java.util.Locale;

public final class EnglishLayout extends LocaleTag {
    public EnglishLayout() {
        super("en-US", new Locale("en", "us"));
    }
}
