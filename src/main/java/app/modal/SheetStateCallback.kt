/*
 * Stores the sheet's slide offset in a shared FloatHolder and uses it to decide where the sheet
 * lands. When the sheet starts settling, an offset of -0.2 or lower hides it, and anything higher
 * expands it. An offset of exactly -1 during a slide hides it at once.
 */
package app.modal

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import holder.FloatHolder

// Скрывает шторку, если при доводке она сдвинута вниз достаточно далеко
class SheetStateCallback(
    private val behavior: BottomSheetBehavior<*>,
    private val sheetState: FloatHolder,
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        sheetState.value = slideOffset
        if (slideOffset == -1f) {
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN)
        }
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Example: a sheet released at -0.25 is hidden, and one released at -0.1 is expanded.
        if (newState == BottomSheetBehavior.STATE_SETTLING) {
            val state =
                if (sheetState.value <= -0.2f) BottomSheetBehavior.STATE_HIDDEN
                else BottomSheetBehavior.STATE_EXPANDED
            behavior.setState(state)
        }
    }
}
