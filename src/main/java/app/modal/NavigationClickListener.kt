/*
 * Handles modal navigation clicks: action 0 dismisses the dialog, and any other action pops one
 * child fragment or, with one entry or none left, sends Back to the activity's dispatcher.
 */
package app.modal

import android.view.View

internal class NavigationClickListener(val host: ModalPageFragment, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> host.dismissAllowingStateLoss()
            else -> when {
                (host.childFragmentManager.backStackEntryCount > 1) ->
                    host.childFragmentManager.popBackStack()
                else -> {
                    host.activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
        }
    }
}
