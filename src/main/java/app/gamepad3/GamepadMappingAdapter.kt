/*
 * Keeps the item list, per-id override texts and the item being remapped: setData replaces the
 * list, setItemText overrides one row's value text, and assigning currentItem moves the highlight.
 * Each bind stores the item in the row's tag and attaches fresh listener objects that wrap this
 * adapter.
 */
package app.gamepad3

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.session.GamepadMappingModel

/**
 * The rows of the gamepad button-mapping screen (television.GamepadSettingFragment): one row per
 * pad button with its icon, its name and the button it is bound to. Each row carries its
 * [GamepadMappingModel] as the view's tag and hands clicks, keys, motions and focus changes to the
 * screen's handlers; the row being remapped ([currentItem]) shows activated.
 */
class GamepadMappingAdapter(
    val clickHandler: (GamepadMappingModel, View) -> Unit,
    val keyHandler: (View, Int, KeyEvent) -> Boolean,
    val motionHandler: (View, MotionEvent) -> Boolean,
    val focusHandler: (View, Boolean) -> Unit,
) : RecyclerView.Adapter<GamepadMappingViewHolder>() {

    private var items: List<GamepadMappingModel> = emptyList()

    /** Text shown in a row's value column, by item id: a string or a string resource id. */
    private val texts = mutableMapOf<Int, Any>()

    /**
     * Set only while the adapter is attached to a RecyclerView, and null otherwise.
     */
    var recyclerView: RecyclerView? = null
        private set

    var currentItem: GamepadMappingModel? = null
        set(value) {
            val old = field
            field = value
            // Both the old and the new row are redrawn, so moving from row 2 to row 5 clears the
            // highlight on 2 and sets it on 5.
            old?.let { notifyItemChanged(items.indexOf(it)) }
            value?.let { notifyItemChanged(items.indexOf(it)) }
        }

    fun setData(list: List<GamepadMappingModel>) {
        items = list
        // Override texts are keyed by item id, so they are dropped along with the old list.
        texts.clear()
        notifyDataSetChanged()
    }

    fun setItemText(item: GamepadMappingModel, text: String) = setText(item, text)

    fun setItemText(item: GamepadMappingModel, @StringRes text: Int) = setText(item, text)

    /**
     * The text lives only in the map until the next setData, and notifyItemChanged has the row
     * rebound to show it.
     */
    private fun setText(item: GamepadMappingModel, text: Any) {
        texts[item.id] = text
        notifyItemChanged(items.indexOf(item))
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        GamepadMappingViewHolder(GamepadMappingItemBinding.inflate(LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: GamepadMappingViewHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding
        binding.root.tag = item
        binding.icon.setImageResource(item.icon)
        binding.title.text = item.title
        // A string resource comes first, resolved to text, then a plain string; with neither, the
        // bound key's eventName shows, or nothing when the item has no key.
        binding.value.text = when (val text = texts[item.id]) {
            is Int -> binding.root.context.getString(text)
            is String -> text
            else -> item.key?.eventName.orEmpty()
        }
        // The comparison uses equals, so a model equal to currentItem also shows activated.
        binding.root.isActivated = item == currentItem
        binding.root.setOnClickListener(ClickListener(this, item, holder, 0))
        binding.root.setOnKeyListener(KeyListener(0, this))
        binding.root.setOnGenericMotionListener(GenericMotionListener(this))
        // The position is captured at bind time and stays with this listener until the row is
        // bound again.
        binding.root.onFocusChangeListener = FocusChangeListener2(this, position)
    }
}
