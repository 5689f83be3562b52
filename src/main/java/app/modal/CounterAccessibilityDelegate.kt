/*
 * Accessibility delegate that keeps the platform's default node setup and then replaces the
 * content description with a plural counter string, where count both picks the plural form and
 * fills in the number.
 */
package app.modal

import android.view.View
import app.accessibility.NodeInfo
import app.delegate.AccessibilityDelegateBase
import ru.telvolin.design.SecondaryTitle
import ru.telvolin.mivivia.R

class CounterAccessibilityDelegate(
        @JvmField val secondaryTitle: SecondaryTitle,
        @JvmField val count: Int,
) : AccessibilityDelegateBase() {

    override fun onInitializeAccessibilityNodeInfo(host: View, info: NodeInfo) {
        platformDelegate.onInitializeAccessibilityNodeInfo(host, info.unwrapped)
        info.setContentDescription(
            secondaryTitle.context.resources.getQuantityString(
                R.plurals.counter_items,
                count,
                count
            )
        )
    }
}
