/*
 * Coroutine body run in the fragment's scope. For kind 28 it collects the view model's effects
 * while the view is at least STARTED and turns each effect into UI work. Any other kind returns at
 * once.
 */
package app.coroutines

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.ui.paymentmethods.PaymentLifecycleObserver
import kotlinx.coroutines.CoroutineScope
import ru.telvolin.mivivia_tv.phone.ui.payment_methods.PaymentMethodsFragment

/**
 * A fragment's one-shot results, by [kind]. 28: the payment methods page; a card page URL is
 * opened in the add-card dialog (PaymentLifecycleObserver's web view mode), a failure goes to
 * the fragment's error screens.
 */
class FragmentSuspendLambda(
    private val owner: Any,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        when (kind) {
            28 -> {
                val fragment = owner as PaymentMethodsFragment
                // repeatOnLifecycle cancels the collection when the view drops below STARTED and
                // starts a new one once the view is started again. It suspends until the view
                // lifecycle is destroyed.
                fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    fragment.getViewModel().effects.collect { effect ->
                        if (effect is String) {
                            // The dialog must already exist when a URL arrives; otherwise !!
                            // throws NullPointerException and the collection ends.
                            val dialog = fragment.addCardDialog!!
                            // A newly added observer is brought up to the dialog's current
                            // lifecycle state, so it gets the events up to that state immediately.
                            dialog.lifecycle.addObserver(PaymentLifecycleObserver(dialog, fragment, effect, 2))
                        } else {
                            // Every effect that is not a String must be a Throwable. Any other
                            // type fails the cast and ends the collection.
                            fragment.showError(effect as Throwable)
                        }
                    }
                }
            }
        }
    }
}
