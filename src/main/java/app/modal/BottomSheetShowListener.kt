package app.modal

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ru.telvolin.mivivia.R

/**
 * On show, expands the bottom sheet and attaches a state callback; kind picks the plain or
 * fragment-aware callback.
 */
class BottomSheetShowListener(
    val dialog: x4.e_2,
    val owner: BaseModalDialog,
    val slideOffset: v9.e0_2,
    val kind: Int
) : DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface) {
        when (kind) {
            0 -> {
                val bottomSheetDialog: h.v_2 = dialog
                val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
                val fullscreenBehavior = BottomSheetBehavior.from(bottomSheet)
                // State 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully instead
                // of half way.
                fullscreenBehavior.H(3)

                owner.onSheetShown()
                val callback = SheetStateCallback(fullscreenBehavior, slideOffset)
                val list = fullscreenBehavior.W
                // Guards against adding a duplicate callback when the dialog is shown again.
                if (callback !in list) {
                    list.add(callback)
                }
            }
            else -> {
                val fragment = owner as ModalPageFragment
                val bottomSheetDialog: h.v_2 = dialog
                val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
                val fullscreenBehavior = BottomSheetBehavior.from(bottomSheet)
                fullscreenBehavior.H(3)

                fragment.onSheetShown()
                val callback = SheetStateCallback2(fullscreenBehavior, slideOffset, fragment)
                val list = fullscreenBehavior.W
                if (callback !in list) {
                    list.add(callback)
                }
            }
        }
    }
}
