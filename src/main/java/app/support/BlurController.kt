/*
 * Renders a blurred backdrop for a blur view. It draws the root into an off-screen bitmap the size
 * of the view, shifted so the root lines up behind it, blurs that bitmap and draws it onto the
 * view's canvas with an optional tint. Setting radius also hands the root and the radius to the
 * view. A drawing flag blocks re-entry, and after destroy every draw returns false.
 */
package app.support

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import ru.telvolin.design.blur.BlurView

/**
 * Draws a blurred copy of what [rootView] shows behind [blurView]: on each draw it snapshots the
 * root (over [overlayDrawable], the root's own background), crops it to the view's place, blurs
 * it with [algorithm] at [radius] and tints it with [overlayColor]. Without a root or algorithm
 * it draws nothing, and the view falls back to its overlay colour.
 */
class BlurController(
    private val blurView: BlurView,
    private val rootView: ViewGroup?,
    private val overlayColor: Int,
    private val algorithm: BlurAlgorithm?,
) {
    var overlayDrawable: Drawable? = null

    var radius: Float = 0f
        set(value) {
            field = value
            if (rootView != null) blurView.setBlurRoot(rootView, value)
        }

    private var destroyed = false
    private var drawing = false

    /** Draws the blurred background; false when there is nothing to draw. */
    fun draw(canvas: Canvas): Boolean {
        val root = rootView ?: return false
        val blur = algorithm ?: return false
        // If the blur view lies inside the root, root.draw below reaches it again. The drawing
        // flag makes that nested call return false instead of recursing.
        if (destroyed || drawing || blurView.width == 0 || blurView.height == 0) return false
        drawing = true
        try {
            val rootPos = IntArray(2).also { root.getLocationInWindow(it) }
            val viewPos = IntArray(2).also { blurView.getLocationInWindow(it) }
            val snapshot = Bitmap.createBitmap(blurView.width, blurView.height, Bitmap.Config.ARGB_8888)
            val snapCanvas = Canvas(snapshot)
            // With the root at window (0, 0) and the view at (100, 200), the canvas shifts by
            // (-100, -200), so the root's pixel at (100, 200) lands at the snapshot's origin.
            snapCanvas.translate((rootPos[0] - viewPos[0]).toFloat(), (rootPos[1] - viewPos[1]).toFloat())
            overlayDrawable?.let { it.setBounds(0, 0, root.width, root.height); it.draw(snapCanvas) }
            root.draw(snapCanvas)
            canvas.drawBitmap(blur.blur(snapshot, radius), 0f, 0f, null)
            if (overlayColor != 0) canvas.drawColor(overlayColor)
            return true
        } finally {
            // The flag is cleared in finally, so a step that throws does not block every later
            // frame.
            drawing = false
        }
    }

    fun destroy() {
        destroyed = true
    }
}
