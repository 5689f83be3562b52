package mapping

import android.view.View
import ru.telvolin.design.extensions.setOnSingleClickListener

/** A click listener that ignores repeated clicks within the design library's debounce delay. */
fun View.setClickListener(listener: (View) -> Unit) = setOnSingleClickListener(View.OnClickListener { listener(it) })
