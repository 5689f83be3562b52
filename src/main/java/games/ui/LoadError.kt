/*
 * Failed-load action; toString names it Error instead of LoadError.
 */
package games.ui

data class LoadError(val throwable: Throwable) : Action {
    override fun toString(): String = "Error(throwable=$throwable)"
}
