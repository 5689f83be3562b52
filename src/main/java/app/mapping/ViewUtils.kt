package app.mapping

import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import ru.telvolin.design.extensions.getScaledDrawable
import ru.telvolin.design.extensions.setOnSingleClickListener

/**
 * View helpers shared by the design widgets and dialogs.
 */
object ViewUtils {
    /** The drawable drawn into a square bitmap of [sizePx]. */
    @JvmStatic
    fun scaleDrawable(drawable: Drawable, resources: Resources, sizePx: Int): BitmapDrawable =
        drawable.getScaledDrawable(resources, sizePx) as BitmapDrawable

    /** A click listener that ignores repeated clicks within a second. */
    @JvmStatic
    fun setOnClick(view: View, listener: View.OnClickListener) {
        view.setOnSingleClickListener(listener)
    }
}
