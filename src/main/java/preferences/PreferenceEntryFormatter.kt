/*
 * Renders a preference entry as an indented "name = value" line, where a byte array such as [1, 2]
 * prints as "1, 2".
 */
package preferences

internal val PreferenceEntryFormatter: (Map.Entry<PreferenceKey, Any?>) -> CharSequence = {
    val value = when (it.value) {
        is ByteArray -> (it.value as ByteArray).joinToString(separator = ", ")
        else -> it.value.toString()
    }
    "  ${(it.key).name} = $value"
}
