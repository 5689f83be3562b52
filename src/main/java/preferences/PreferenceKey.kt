/*
 * Keys a preference by its name alone, so equal names give equal keys and hashes, and toString
 * returns the name.
 */
package preferences

class PreferenceKey(val name: String) {

    override fun equals(other: Any?): Boolean {
        if (other !is PreferenceKey) return false
        return name == other.name
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return name
    }
}
