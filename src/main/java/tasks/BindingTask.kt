/*
 * run dispatches on kind. Kind 12 casts the binding and requests focus; any other kind does
 * nothing.
 */
package tasks

import androidx.leanback.widget.PaymentErrorBinding

/** A task run on a view binding once its views are laid out; [kind] picks the step. */
class BindingTask(private val kind: Int, private val binding: Any) : Runnable {
    override fun run() {
        when (kind) {
            // The payment error screen hands focus to its return button.
            12 -> (binding as PaymentErrorBinding).returnSubmit.requestFocus()
        }
    }
}
