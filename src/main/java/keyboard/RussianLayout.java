/*
 * The locale tag "ru-RU", paired with a Java Locale for Russian in Russia.
 */
package keyboard;

import java.util.Locale;

public final class RussianLayout extends LocaleTag {
    public RussianLayout() {
        super("ru-RU", new Locale("ru", "ru"));
    }
}
