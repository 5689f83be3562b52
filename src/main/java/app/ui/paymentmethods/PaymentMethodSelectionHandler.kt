/*
 * Opens one of two dialogs for a chosen payment method. Mode 0 uses the screen's setMainDialog,
 * and any other mode uses deleteCardDialog. Each dialog gets a lifecycle observer that wires its
 * apply button. Traced through the modes, setMainDialog ends at confirm-listener mode 0 and
 * deleteCardDialog at confirm-listener mode 1.
 */
package app.ui.paymentmethods

import app.modal.ModalPageFragment
import ru.telvolin.mivivia.api.model.PaymentMethod
import ru.telvolin.mivivia_tv.phone.ui.payment_methods.PaymentMethodsFragment

class PaymentMethodSelectionHandler(
    private val fragment: PaymentMethodsFragment, private val mode: Int
) : Function1<PaymentMethod, Unit> {
    override fun invoke(paymentMethod: PaymentMethod) {
        when (mode) {
            0 -> {
                val modalPageFragment: ModalPageFragment = fragment.setMainDialog!!
                // The observer is added before show() so it is in place for the dialog's first
                // ON_START. Each call adds another observer to the same dialog, and none is
                // removed here.
                modalPageFragment.lifecycle.addObserver(
                    PaymentLifecycleObserver(
                        modalPageFragment,
                        fragment,
                        paymentMethod,
                        1
                    )
                )
                modalPageFragment.show(fragment.parentFragmentManager, "fc.m0")
            }

            else -> {
                val modalPageFragment: ModalPageFragment = fragment.deleteCardDialog!!
                modalPageFragment.lifecycle.addObserver(
                    PaymentLifecycleObserver(
                        modalPageFragment,
                        fragment,
                        paymentMethod,
                        0
                    )
                )
                modalPageFragment.show(fragment.parentFragmentManager, "fc.m0")
            }
        }
    }
}
