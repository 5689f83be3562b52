/*
 * Inflates the mapping row layout and looks up its icon, title and value views once, giving the
 * holder that RecyclerView recycles for the adapter.
 */
package app.gamepad3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.telvolin.mivivia.R

/** Views of item_gamepad_mapping: one row of the button-mapping list. */
class GamepadMappingItemBinding(
    private val rootView: View,
    val icon: ImageView,
    val title: TextView,
    val value: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): GamepadMappingItemBinding {
            // attachToRoot is false because RecyclerView adds the row itself; passing the parent
            // still gives the row matching layout params.
            val view = inflater.inflate(R.layout.item_gamepad_mapping, parent, false)
            // The layout must contain all three ids, since a missing view fails here as a null
            // passed to a non-null parameter.
            return GamepadMappingItemBinding(
                view, view.findViewById(R.id.icon), view.findViewById(R.id.title), view.findViewById(R.id.value)
            )
        }
    }
}

/** One row of [GamepadMappingAdapter]. */
class GamepadMappingViewHolder(val binding: GamepadMappingItemBinding) : RecyclerView.ViewHolder(binding.root)
