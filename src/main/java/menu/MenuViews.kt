package menu

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding

/**
 * The virtual gamepad's side menu (exit, keyboard, settings, stream helper, virtual trackpad), whose
 * [items] column the settings item opens and closes.
 */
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
    override fun getRoot(): View = rootView
}
