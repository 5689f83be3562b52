/*
 * Picks the binding by layout id: only computers_list_item has one, and any other id gives null.
 */
package databinder

import android.view.View
import androidx.databinding.ViewDataBinding
import app.ui.binding.ComputersListItemBinding
import ru.telvolin.mivivia.R

/**
 * Makes the app's own data binding (app.ui.binding) of a view inflated from a data-binding layout,
 * by the layout's id; null for a layout it has no binding for.
 */
class LayoutBinder {
    fun bind(view: View, layoutId: Int): ViewDataBinding? = when (layoutId) {
        R.layout.computers_list_item -> ComputersListItemBinding(view)
        else -> null
    }

    companion object {
        /**
         * The class holds no state, so one shared instance serves every caller.
         */
        val instance = LayoutBinder()
    }
}
