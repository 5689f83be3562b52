package stability

/**
 * Compatibility levels. [isCompatibleWith] resolves to:
 *
 *     when (this) {
 *         STABLE -> true
 *         OPTIMAL -> other != STABLE
 *         UNIQUE -> other == UNIQUE
 *     }
 *
 * @see Stability.isCompatibleWith
 */
enum class Stability
{
    STABLE,
    OPTIMAL,
    UNIQUE;

    /**
     * Returns whether this level is compatible with [other].
     *
     * @see Stability
     */
    fun isCompatibleWith(other: Stability): Boolean {
        // This relation is not symmetric. OPTIMAL accepts UNIQUE, but UNIQUE rejects OPTIMAL.
        return when(this) {
            STABLE -> true
            OPTIMAL -> (other != STABLE)
            UNIQUE -> (other == UNIQUE)
        }
    }

}
