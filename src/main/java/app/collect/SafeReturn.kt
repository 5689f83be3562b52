/*
 * Catches only Exception, so Errors still propagate; JvmName makes Java callers see the function
 * in a class called SafeReturn.
 */
@file:JvmName("SafeReturn")

package app.collect

/** The block's result, or the default when the block throws. */
inline fun <T> safeReturn(default: T, block: () -> T): T =
    try {
        block()
    } catch (e: Exception) {
        default
    }
