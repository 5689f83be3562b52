/*
 * Holds a failed user load as a user name and its exception; it prints only the exception's
 * message.
 */
package auth.fragment

class ErrorState(val userName: String, throwable: Exception): UserState {
    val throwable: Throwable = throwable

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorState) return false
        // Unless the exception type overrides equals, two states match only when they share the
        // same exception object.
        if (throwable != other.throwable) return false
        if (userName != other.userName) return false
        return true
    }

    override fun hashCode(): Int {
        var result = throwable.hashCode()
        result = 31 * result + userName.hashCode()
        return result
    }

    override fun toString(): String {
        return "Error: ${throwable.message}"
    }
}
