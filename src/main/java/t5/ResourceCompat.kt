package t5

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/** The drawable [id] of the context's theme (the on-screen keyboard's key backgrounds and icons). */
fun getDrawableCompat(id: Int, context: Context): Drawable? = ContextCompat.getDrawable(context, id)

/** The colour [id] of the context's theme (the on-screen keyboard's key text). */
fun getColorCompat(id: Int, context: Context): Int = ContextCompat.getColor(context, id)
