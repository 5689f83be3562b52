/*
 * Equality, hashing and string form come from path alone. Two instances with the same text are
 * equal, but differently written paths to one file are not.
 */
package app.collect

/**
 * An absolute file path, kept as its text.
 */
class FilePath(val path: String) {
    override fun equals(other: Any?): Boolean = other is FilePath && other.path == path

    override fun hashCode(): Int = path.hashCode()

    override fun toString(): String = path
}
