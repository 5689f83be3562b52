/*
 * A null-tolerant close: a null closeable does nothing.
 */
package closeables

import java.io.Closeable

/** Closing helpers. */
object Closeables {
    /** Closes [closeable], dropping any exception other than a runtime one. */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: RuntimeException) {
            // Rethrown unchanged, so only checked exceptions such as IOException reach the empty
            // branch below.
            throw e
        } catch (e: Exception) {
            // ignored: the caller only wanted the resource gone
        }
    }
}
