/*
 * Turns a Back key release on the modal's dialog into a pop of the host's child fragment back
 * stack.
 */
package app.modal

import android.content.DialogInterface
import android.view.KeyEvent

internal class BackKeyListener(val host: ModalPageFragment) : DialogInterface.OnKeyListener {
    override fun onKey(di: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
            // The last entry is never popped; returning false leaves the key to the dialog's own
            // handling.
            if (host.childFragmentManager.backStackEntryCount > 1) {
                host.childFragmentManager.popBackStack()
                true
            } else {
                false
            }
        } else {
            false
        }
    }
}
