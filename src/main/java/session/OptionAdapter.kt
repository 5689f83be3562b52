package session

import android.app.Activity
import android.widget.BaseAdapter
import ru.telvolin.mivivia_tv.ui.ListHotKeyAdapter
import ru.telvolin.mivivia_tv.ui.ListSelectableAdapter
import ru.telvolin.mivivia_tv.ui.ListSelectableModel

/** The in-stream settings lists' adapter for hot-key rows: the tree's [ListHotKeyAdapter]. */
fun OptionAdapter(activity: Activity, items: List<HotkeyItem>): BaseAdapter = ListHotKeyAdapter(activity, items)

/**
 * The adapter of the settings' option lists (modes, qualities, resolutions, frame rates): the
 * tree's [ListSelectableAdapter], a check shown on the current choice.
 */
@JvmName("selectableOptionAdapter")
fun OptionAdapter(activity: Activity, items: List<SelectableItem>): BaseAdapter =
    ListSelectableAdapter(activity, items.map { ListSelectableModel(it.isSelected, it.value) })
