package app.mapping

import android.view.View

/** Sets [listener] as the click listener of [view]. */
fun bindClickListener(view: View, listener: View.OnClickListener) = view.setOnClickListener(listener)
