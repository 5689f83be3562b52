/*
 * Single-method strategy: given a view, the incoming insets and the view's starting padding, it
 * returns the insets left over.
 */
package insets

import android.view.View
import compat.ViewInsets

/**
 * Applies window insets to a view whose initial relative padding is [DeviceInfo]; returns the
 * insets it leaves for the children.
 */
interface ActionTypes {
    fun applyWindowInsets(view: View, insets: ViewInsets, padding: DeviceInfo): ViewInsets
}
