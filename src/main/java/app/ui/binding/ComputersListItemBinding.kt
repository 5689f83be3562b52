/*
 * A data-binding row for one computer. The constructor collects the layout's views into a 15-slot
 * array, passes them to the base holder, clears their tags and schedules a first bind. setComputer
 * stores the model, sets a dirty bit and requests a rebind. executeBindings clears the bits under
 * the lock and then writes every view from the current computer, or from nulls when there is none.
 */
package app.ui.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import adapters.TextAdapter
import app.session.ComputerModel
import bindingbase.DataBindingBase
import ru.telvolin.mivivia.R

/**
 * The binding of computers_list_item (a row of the phone computers list) for an app.session
 * ComputerModel: slots 1-9 are the layout's tagged views, 14 its Steam account label; a null
 * computer shows the placeholders.
 */
class ComputersListItemBinding private constructor(root: View, views: Array<Any?>) : StreamInfoViewHolder(
    root, views[8] as Group, views[9] as Group, views[1] as TextView, views[5] as TextView, views[4] as TextView,
    views[6] as TextView, views[3] as TextView, views[14] as TextView, views[2] as TextView, views[7] as TextView
) {
    /**
     * The value 2 marks the initial full bind, and setComputer ORs in 1 for a new computer. Any
     * nonzero value means a bind is pending, and executeBindings always resets it to 0.
     */
    private var dirty = 2L

    constructor(root: View) : this(root, arrayOfNulls<Any>(15).also { mapBindings(root, it, viewsWithIds, true) })

    init {
        listOf(primaryGroup, secondaryGroup, titleView, subtitleView, firstLabelView, firstValueView, secondLabelView,
            thirdLabelView, thirdValueView, root).forEach { it.tag = null }
        setRootTag(root)
        requestRebind()
    }

    override fun setComputer(computer: ComputerModel?) {
        this.computer = computer
        synchronized(this) { dirty = dirty or 1L }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { dirty != 0L }

    override fun executeBindings() {
        // The flag is read and cleared under the lock before the views are written. A setComputer
        // call during the writes sets it again and requests another bind, so that change is not
        // lost.
        synchronized(this) { if (dirty == 0L) return; dirty = 0L }
        val computer = computer
        val res = root.resources
        primaryGroup.visibility = if (computer != null) View.VISIBLE else View.GONE
        secondaryGroup.visibility = if (computer == null) View.VISIBLE else View.GONE
        TextAdapter.setText(titleView, computer?.name)
        TextAdapter.setText(subtitleView, res.getString(R.string.computer_price, computer?.price.toString()))
        TextAdapter.setText(firstLabelView, computer?.cpu)
        TextAdapter.setText(firstValueView,
            res.getString(if (computer?.launcher == "steam") R.string.steam_launchers else R.string.other_launchers))
        TextAdapter.setText(secondLabelView, computer?.gpu)
        secondValueView.visibility = if (computer?.needSteamAccount == true) View.VISIBLE else View.GONE
        // A missing computer or a null autoPing shows a ping of 0.
        TextAdapter.setText(thirdLabelView, res.getString(R.string.ping_value, (computer?.autoPing ?: 0L).toString()))
        thirdValueView.visibility = if (computer?.saveSupport == true) View.VISIBLE else View.GONE
    }

    companion object {
        private val viewsWithIds = SparseIntArray().apply { put(R.id.need_steam, 14) }
    }
}
