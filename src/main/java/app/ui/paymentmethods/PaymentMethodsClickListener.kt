/*
 * Handles the payment-methods screen's clicks: mode 0 navigates to the profile through a global
 * action, and any other mode opens the add-card dialog.
 */
package app.ui.paymentmethods

import android.view.View

import androidx.fragment.app.DialogFragment

import androidx.navigation.fragment.findNavController

import navigation.NavAction
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.phone.ui.payment_methods.PaymentMethodsFragment

class PaymentMethodsClickListener(
    private val fragment: PaymentMethodsFragment, private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                fragment.findNavController()
                    .navigate(NavAction(R.id.action_global_profileFragment))
            }

            else -> {
                // addCardDialog must already be set, or the !! throws. The AddCardEvent reaches
                // the view model only after show() has been called.
                val dialogFragment: DialogFragment = fragment.addCardDialog!!
                // Shown in the screen's own manager, so it goes with the screen (back to the profile).
                dialogFragment.show(fragment.childFragmentManager, "fc.m0")
                fragment.getViewModel().handleEvent(AddCardEvent)
            }
        }
    }
}
