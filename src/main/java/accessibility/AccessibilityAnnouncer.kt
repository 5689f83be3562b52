/*
 * Fills a design widget's accessibility node so screen readers read a useful label and announce
 * changes. Each node setup first lets the base delegate fill defaults. It then casts the owner
 * view according to the kind given at construction and overwrites the description, role and state.
 * Kind 1 expects a Button and any other kind expects a WheelView, so a mismatched owner throws
 * ClassCastException.
 */
package accessibility

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import ru.telvolin.design.Button
import ru.telvolin.design.wheel.view.WheelView
import ru.telvolin.mivivia.R

/**
 * Announces a design widget to screen readers. [kind] 1: a [Button] (label [text] or the button's
 * text, enabled state, "loading" while the loader runs); other kinds: a [WheelView] ("label item").
 *
 * The same node info is filled by app.ui.accessibility.ViewAccessibilityDelegate (kinds 1 and 3),
 * which is not in the build: it reaches package-private RecyclerView members.
 */
class AccessibilityAnnouncer(
    private val text: CharSequence?,
    private val owner: View,
    private val kind: Int,
) : AccessibilityDelegateCompat() {

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        when (kind) {
            1 -> {
                val button = owner as Button
                // A non-blank explicit label wins over the button's own text; with neither, the
                // description is an empty string, not null.
                info.contentDescription = text?.takeIf { it.isNotBlank() }
                    ?: button.text?.takeIf { it.isNotBlank() } ?: ""
                info.className = "android.widget.Button"
                info.isEnabled = button.isEnabled
                // The polite live region lets services announce node changes, such as loading
                // starting, once current speech ends.
                info.unwrap().liveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
                info.stateDescription =
                    if (button.isLoading()) button.context.getString(R.string.button_status_loading) else ""
            }
            else -> {
                val wheel = owner as WheelView
                // trim removes the space a missing label leaves: a null label with selected item 5
                // gives "5", not " 5".
                info.contentDescription = "${text ?: ""} ${wheel.selectedItem}".trim()
                info.unwrap().liveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
                info.roleDescription = wheel.context.getString(R.string.wheel_role_description)
            }
        }
    }
}
