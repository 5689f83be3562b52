/*
 * Registers a back callback whose empty handler consumes every press while the callback is
 * enabled.
 */
package dc

import androidx.activity.OnBackPressedCallback

/**
 * Swallows back presses while it is enabled, so the update status screen cannot be left while an
 * update runs.
 */
class BackPressedCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {
    }
}
