/*
 * Identifies a locale variant by name plus its locale's language and country, so it can serve as a
 * map key.
 */
package keyboard

import java.util.Locale

abstract class LocaleTag(val name: String, val locale: Locale) {
    /**
     * Final, so subclasses keep one rule. Locale parts other than language and country are
     * ignored.
     */
    final override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is LocaleTag -> {
                val otherLocale = other.locale
                name == other.name &&
                        locale.country == otherLocale.country &&
                        locale.language == otherLocale.language
            }
            else -> false
        }
    }

    final override fun hashCode(): Int {
        var result = name.hashCode()
        // Combines the same three fields that equals compares, with multiplier 31.
        result = 31 * result + locale.country.hashCode()
        result = 31 * result + locale.language.hashCode()
        return result
    }
}
