/*
 * update keeps a bounded map of trimmed, cut strings and is synchronised on the instance, so
 * concurrent update calls cannot together pass maxEntries.
 */
package keys

/**
 * String keys and values, at most [maxEntries] of them; keys and values longer than
 * [MAX_LENGTH] characters are cut.
 */
class KeyValueMap(private val maxEntries: Int) {
    val keys = HashMap<String, String>()

    /** Sets [key] to [value]; false when nothing changed (same value, or the map is full). */
    @Synchronized
    fun update(key: String, value: String): Boolean {
        val k = sanitize(key)
        val v = sanitize(value)
        if (keys[k] == v) return false
        // A key that is already present may still be overwritten when the map is full; only a new
        // key is refused.
        if (!keys.containsKey(k) && keys.size >= maxEntries) return false
        keys[k] = v
        return true
    }

    private fun sanitize(text: String): String = text.trim().take(MAX_LENGTH)

    companion object {
        const val MAX_LENGTH = 1024
    }
}
