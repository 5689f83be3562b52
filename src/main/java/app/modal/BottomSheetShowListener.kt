/*
 * Runs when a bottom sheet dialog appears. It finds the sheet's design_bottom_sheet frame, sets
 * its behavior to state 3 (BottomSheetBehavior.STATE_EXPANDED), tells the owner the sheet was
 * shown, and then attaches a state callback that shares the slideOffset holder. Kind 0 works with
 * any BaseModalDialog and uses SheetStateCallback. Any other kind requires the owner to be a
 * ModalPageFragment and uses SheetStateCallback2, which also receives that fragment.
 */
package app.modal

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import holder.FloatHolder
import ru.telvolin.mivivia.R

class BottomSheetShowListener(
    val dialog: BottomSheetDialog,
    val owner: BaseModalDialog,
    val slideOffset: FloatHolder,
    val kind: Int
) : DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface) {
        when (kind) {
            0 -> {
                val bottomSheetDialog: BottomSheetDialog = dialog
                // The cast throws if the dialog's layout has no design_bottom_sheet view, for
                // example before the dialog has set its content.
                val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
                val fullscreenBehavior = BottomSheetBehavior.from(bottomSheet)
                fullscreenBehavior.state = 3

                owner.onSheetShown()
                // Each call builds a new callback object and attaches it after the owner's
                // onSheetShown call.
                val callback = SheetStateCallback(fullscreenBehavior, slideOffset)
                // Guards against adding a duplicate callback when the dialog is shown again
                // (addBottomSheetCallback skips one already in the list).
                fullscreenBehavior.addBottomSheetCallback(callback)
            }
            else -> {
                // The cast throws if a non-zero kind is paired with an owner that is not a
                // ModalPageFragment.
                val fragment = owner as ModalPageFragment
                val bottomSheetDialog: BottomSheetDialog = dialog
                val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
                val fullscreenBehavior = BottomSheetBehavior.from(bottomSheet)
                fullscreenBehavior.state = 3

                fragment.onSheetShown()
                val callback = SheetStateCallback2(fullscreenBehavior, slideOffset, fragment)
                fullscreenBehavior.addBottomSheetCallback(callback)
            }
        }
    }
}
