/*
 * A suspend block whose kind picks one of two jobs. Kind 4 sends the review screen's review
 * through the API and, on success, swaps the form for the footer. Every other kind collects the
 * payment methods list while the owner is at least started, submitting each non-null list to the
 * adapter's differ and toggling the empty-state view. The arguments are typed Any and cast when
 * used, so each caller must pass the types its kind expects.
 */
package app.ui.paymentmethods

import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import app.session.ItemAdapter
import app.ui.accessibility.ItemDiffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import ru.telvolin.mivivia.api.model.PaymentMethod
import ru.telvolin.mivivia.api.sendReviewRequest
import ru.telvolin.mivivia_tv.phone.ui.payment_methods.PaymentMethodsFragment
import ru.telvolin.mivivia_tv.phone.ui.review.ReviewQrLinkFragment
import wrappers.DecorViewWrapper

/**
 * While the payment methods page's view is started, each loaded card list goes to its list
 * (ItemAdapter mode 2, through its differ); an empty one shows the nothing-found block instead.
 * Kind 4 is the review screen's send button (owner): the score, answers and typed message go to
 * the session's review, then the success block takes the form's place.
 */
class PaymentFragmentCoroutine(
    private val owner: Any,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    private val fragment: Any,
    private val kind: Int = 0
) : suspend (CoroutineScope) -> Unit {
    /**
     * Takes the button first and reorders the arguments so they map onto owner, completion and
     * fragment.
     */
    constructor(view: View, fragment: ReviewQrLinkFragment, completion: Any?, kind: Int) : this(view, completion, fragment, kind)

    override suspend fun invoke(p1: CoroutineScope) {
        if (kind == 4) {
            val screen = fragment as ReviewQrLinkFragment
            // The button stays disabled while the review is on its way, so it is sent only once.
            (owner as View).isEnabled = false
            // The typed comment is copied into the review just before sending; a missing input
            // leaves the message null.
            screen.review.message = screen.binding.commentInput?.text
            try {
                screen.api.sendReviewRequest(p1, screen.viewModel.sessionId, screen.review)
            } catch (e: Exception) {
                // On failure the error is logged and the button is enabled again for another try,
                // and the form stays in place.
                Log.e("ReviewQrLinkFragment", "Review not sent", e)
                owner.isEnabled = true
                return
            }
            screen.binding.secondPanel?.visibility = View.GONE
            screen.binding.footerContainer?.visibility = View.VISIBLE
            return
        }
        // repeatOnLifecycle below cancels the collection when the owner drops below STARTED and
        // restarts it when the owner returns. Because a StateFlow hands its current value to each
        // new collector, the latest list is submitted again.
        val fragment = fragment as PaymentMethodsFragment
        (owner as LifecycleOwner).repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.getViewModel().paymentMethods.filterNotNull().collect { methods ->
                val adapter = (fragment.binding.searchResult as RecyclerView).adapter as ItemAdapter
                @Suppress("UNCHECKED_CAST")
                (adapter.action as ItemDiffer<PaymentMethod>).submitList(methods)
                (fragment.binding.coroutineScope as DecorViewWrapper).root.visibility =
                    if (methods.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }
}
