/*
 * Lets subclasses reach the platform's default behaviour with compat nodes, since
 * View.AccessibilityDelegate only accepts AccessibilityNodeInfo.
 */
package app.delegate

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * Base of the app's accessibility delegates: [platformDelegate] fills a node the way the platform
 * does, subclasses then adjust it.
 */
abstract class AccessibilityDelegateBase : AccessibilityDelegateCompat() {
    /**
     * A default delegate made per instance and not attached to any view.
     */
    protected val platformDelegate: View.AccessibilityDelegate = View.AccessibilityDelegate()

    /**
     * unwrap returns the platform node behind the compat wrapper, so changes made through either
     * one are seen through both.
     */
    protected val AccessibilityNodeInfoCompat.unwrapped: AccessibilityNodeInfo
        get() = unwrap()
}
