/*
 * One class acts as both an accessibility delegate and an insets listener, choosing its behaviour
 * by kind. Each kind uses only the callback that fits it, and the other callback leaves the node
 * or the insets as they were. owner must be the widget type its kind expects, or the cast throws.
 */
package com.google.android.material.datepicker

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.updatePadding
import ru.telvolin.design.RoundButton
import ru.telvolin.design.SecondaryTitle

/**
 * Accessibility delegate and insets listener of the design widgets, by [kind]: 1 a RoundButton
 * (announced as a button with its label), 3 a SecondaryTitle's title (announced as a heading,
 * with its counter), 4 pads [owner]'s view by the bottom system inset.
 */
class j(
    private val kind: Int,
    private val owner: Any,
) : AccessibilityDelegateCompat(), OnApplyWindowInsetsListener {

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        // The default node info is filled first, so the kind-specific values below override it.
        super.onInitializeAccessibilityNodeInfo(host, info)
        when (kind) {
            1 -> {
                val button = owner as RoundButton
                // Reporting the Button class name makes accessibility services announce the view
                // as a button.
                info.className = "android.widget.Button"
                info.isClickable = true
                // A null or blank label leaves the default content description in place.
                button.buttonLabel?.takeIf { it.isNotBlank() }?.let { info.contentDescription = it }
                info.isEnabled = button.isEnabled
            }
            3 -> {
                val title = owner as SecondaryTitle
                info.isHeading = true
                val counter = title.counterText?.takeIf { it.isNotBlank() }
                // Nulls are skipped and the parts are joined with a comma. A title "Games" with
                // counter "12" reads "Games, 12", while a blank counter gives just "Games".
                info.contentDescription = listOfNotNull(title.title, counter).joinToString(", ")
            }
        }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        if (kind == 4) {
            // Only the bottom system-bar inset is used; updatePadding leaves the other three sides
            // unchanged.
            val bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            v.updatePadding(bottom = bottom)
        }
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }
}
