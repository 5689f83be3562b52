/*
 * Routes list item clicks one of two ways chosen by the constructor: to a dialog config's
 * listener, optionally dismissing the wrapped dialog, or to a callback given the clicked item's
 * value. Inputs sit in untyped fields that onItemClick casts back according to kind.
 */
package app.dialog

import android.view.View
import android.widget.AdapterView
import session.SelectableItem as SessionItem

class ItemClickHandler : AdapterView.OnItemClickListener {
    /**
     * 0 means dialog mode and 1 means item-list mode; it decides how data and target are cast.
     */
    private val kind: Int

    // DialogWrapper or list of items
    private val data: Any

    // ItemDialogConfig or item callback
    private val target: Any

    constructor(
        i: ItemDialogConfig,
        w: DialogWrapper,
    ) {
        kind = 0
        target = i
        data = w
    }

    constructor(
        items: List<SessionItem>,
        callFunction: (session: String?) -> Unit,
    ) {
        kind = 1
        data = items
        target = callFunction
    }

    override fun onItemClick(
        parent: AdapterView<*>?,
        clickedView: View?,
        position: Int,
        id: Long,
    ) {
        when (kind) {
            0 -> {
                val c: ItemDialogConfig = target as ItemDialogConfig
                c.onClickListener.onClick((data as DialogWrapper).dialog, position)
                // The dialog is dismissed when dismissOnClick is true and stays open otherwise.
                if (c.dismissOnClick) {
                    (data as DialogWrapper).dialog.dismiss()
                }
            }

            1 -> {
                val items: List<SessionItem> = data as List<SessionItem>
                // getOrNull gives null for an out-of-range position, so such clicks and clicks on
                // disabled items are ignored.
                val item = items.getOrNull(position)
                if (item != null && !item.isDisabled) {
                    val sessionId = item.value
                    (target as (sessionId: String?) -> Unit).invoke(sessionId)
                }
            }
        }
    }
}
