/*
 * Static helpers that Java callers reach through @JvmStatic; each one forwards straight to
 * ViewCompat or to the view.
 */
package compat

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat

/**
 * ViewCompat calls the design widgets make.
 */
object ViewCompatUtil {
    @JvmStatic
    fun setAccessibilityDelegate(view: View, delegate: AccessibilityDelegateCompat?) {
        // A null delegate removes any delegate that was set before.
        ViewCompat.setAccessibilityDelegate(view, delegate)
    }

    /** Calls [listener] on every layout pass of [view]. */
    @JvmStatic
    fun setLayoutListener(view: View, listener: View.OnLayoutChangeListener) {
        // Listeners accumulate: earlier ones stay registered until they are removed with
        // removeOnLayoutChangeListener.
        view.addOnLayoutChangeListener(listener)
    }

    @JvmStatic
    fun setOnApplyWindowInsetsListener(view: View, listener: OnApplyWindowInsetsListener?) {
        // Passing null clears the listener.
        ViewCompat.setOnApplyWindowInsetsListener(view, listener)
    }
}
