/*
 * A ViewBinding over the menu's LinearLayout root that holds each item view as a fixed reference.
 * getRoot narrows its return type to LinearLayout, and layoutKind is stored but not read here.
 */
package menu

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding

/** The in-stream menu of the phone virtual gamepad (fragment_virtual_gamepad's `menu`). */
class MenuViews(
    private val rootView: LinearLayout,
    val exitMenuItem: ImageView,
    val items: LinearLayout,
    val keyboardMenuItem: ImageView,
    val settingsMenuItem: ImageView,
    val streamHelperSwitch: ImageView,
    val virtualTrackpadMenuItem: ImageView,
    val layoutKind: Int,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
