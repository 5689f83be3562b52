/*
 * A contract with no behaviour of its own. The scrolling code decides when each method fires and
 * with which values.
 */
package callback

/**
 * Follows a scroll of [delta] pixels at ([x], [y]): [onScrollProgress] while it moves ([total] so
 * far), [onScrollLimit] when it reaches an end ([atLimit]).
 */
interface ResultListener {
    fun onScrollLimit(x: Int, y: Int, delta: Int, atLimit: Boolean)

    fun onScrollProgress(x: Int, y: Int, delta: Int, total: Int)
}
