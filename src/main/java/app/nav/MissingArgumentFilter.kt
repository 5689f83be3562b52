/*
 * Returns true for a name that FilterDao.hasArg reports absent from the source Bundle; both modes
 * behave the same, and a non-String argument throws ClassCastException.
 */
package app.nav

import android.os.Bundle
import app.mapping.FilterDao

internal class MissingArgumentFilter(
    val mode: Int,
    val source: Bundle
) : (Any) -> Boolean {
    override fun invoke(arg: Any): Boolean {
        when (mode) {
            0 -> {
                val keyItem = arg as String
                return !FilterDao.hasArg(keyItem, source)
            }

            else -> {
                val argName = arg as String
                return !FilterDao.hasArg(argName, source)
            }
        }
    }
}
