/*
 * Records each slide offset in a shared FloatHolder. When the sheet starts settling, an offset of
 * -0.2 or lower dismisses the modal and hides the sheet, while anything higher sends it back to
 * expanded.
 */
package app.modal

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import holder.FloatHolder

internal class SheetStateCallback2(
    val behavior: BottomSheetBehavior<*>,
    val offsetHolder: FloatHolder,
    val dialog: ModalPageFragment
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        offsetHolder.value = slideOffset
        if (slideOffset == -0.2f) behavior.setState(BottomSheetBehavior.STATE_HIDDEN)
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_SETTLING) {
            val state = if (offsetHolder.value <= -0.2f) {
                dialog.dismissAllowingStateLoss()
                BottomSheetBehavior.STATE_HIDDEN
            } else {
                BottomSheetBehavior.STATE_EXPANDED
            }
            behavior.setState(state)
        }
    }
}
