package app.mapping

import android.view.View

/** Clicks on the view run [action] (repeated clicks within a second are ignored). */
fun View.attachClickListener(action: () -> Unit) = ViewUtils.setClickAction(this, action)
