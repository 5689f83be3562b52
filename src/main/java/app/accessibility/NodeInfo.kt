package app.accessibility

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/** The accessibility node a delegate fills. */
typealias NodeInfo = AccessibilityNodeInfoCompat
