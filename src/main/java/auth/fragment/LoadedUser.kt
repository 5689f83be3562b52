/*
 * Holds a loaded user's name and optional avatar, with value equality over both fields; a null
 * avatar adds zero to the hash.
 */
package auth.fragment

class LoadedUser(val name: String,val avatar:String?): UserState {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadedUser) return false

        if (name != other.name) return false
        if (avatar != other.avatar) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (avatar?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "User(name=$name, avatar=$avatar)"
    }
}
