/*
 * Defines two Locale constants and an unmodifiable map from each to its hyphenated language-region
 * tag.
 */
package ru.telvolin.remoteplay.util;

import java.util.Locale;
import java.util.Map;

public class LocaleUtils {
    public static final Locale enUs = new Locale("en", "us");
    public static final Locale ruRu = new Locale("ru", "ru");

    /**
     * Any Locale other than these two keys looks up to null.
     */
    public static final Map<Locale, String> localeCodes = Map.of(
            enUs, "en-US",
            ruRu, "ru-RU"
    );
}
