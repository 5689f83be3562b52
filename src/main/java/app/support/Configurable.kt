/*
 * The contract for a blur view's controller: it draws, follows size changes, ends frames and
 * releases itself. The three configuration methods return a Configurable, so calls can be chained.
 */
package app.support

import android.graphics.Canvas

/**
 * The blur controller a blur view draws through, as [AppUtils] (kind 0, the blank controller
 * of ScalableBlurView) implements it: [shouldDraw] draws the blurred background, [reset] follows a
 * size change, [flush] ends a frame, and the setters (radius, enabled, auto update) return the
 * controller.
 */
interface Configurable {
    fun shouldDraw(canvas: Canvas): Boolean

    fun reset()

    fun flush()

    fun destroy()

    fun withCount(count: Int): Configurable

    fun setVerbose(verbose: Boolean): Configurable

    fun withTracing(enabled: Boolean): Configurable
}
