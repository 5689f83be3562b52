package app.mapping

import android.content.Context

/** This many dp in pixels at the context's display density. */
fun Int.px(context: Context): Int = ViewUtils.dpToPx(this, context)
