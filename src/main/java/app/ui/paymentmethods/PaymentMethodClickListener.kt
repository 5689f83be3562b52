/*
 * Picks one of the adapter's two stored handlers by kind, casts it to
 * PaymentMethodSelectionHandler and calls it with this row's item. Both the context and items
 * slots must therefore hold such handlers.
 */
package app.ui.paymentmethods

import android.view.View
import app.session.ItemAdapter
import ru.telvolin.mivivia.api.model.PaymentMethod

/**
 * A click on a payment method's row ([kind] 0: make it the main one) or on its delete button
 * (kind 1), handed to the payment methods adapter's item or remove handler with [item].
 */
class PaymentMethodClickListener(
    private val adapter: ItemAdapter,
    private val item: PaymentMethod,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val handler = if (kind == 0) adapter.context else adapter.items
        (handler as PaymentMethodSelectionHandler).invoke(item)
    }
}
