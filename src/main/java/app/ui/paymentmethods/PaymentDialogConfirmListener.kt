/*
 * On click, sends the card's id to the payment methods view model as either a default or a remove
 * event, depending on mode, and then dismisses the dialog.
 */
package app.ui.paymentmethods

import android.view.View
import app.modal.ModalPageFragment
import ru.telvolin.mivivia.api.model.PaymentMethod
import ru.telvolin.mivivia_tv.phone.ui.payment_methods.PaymentMethodsFragment

/**
 * The confirm button of a card dialog: mode 0 makes [paymentMethod] the default card, any other
 * mode removes it; the dialog closes either way.
 */
class PaymentDialogConfirmListener(
    private val fragment: PaymentMethodsFragment,
    private val paymentMethod: PaymentMethod,
    private val dialog: ModalPageFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The card must have an id; a null id throws before any event is sent or the dialog
        // closes.
        val id = paymentMethod.id!!
        fragment.getViewModel().handleEvent(
            if (mode == 0) DefaultPaymentMethodEvent(id) else RemovePaymentMethodEvent(id)
        )
        dialog.dismiss()
    }
}
