package app.ui.paymentmethods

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
import ru.telvolin.mivivia_tv.phone.ui.payment_methods.PaymentMethodsFragment
import wrappers.DecorViewWrapper

/**
 * While the payment methods page's view is started, each loaded card list goes to its list
 * (ItemAdapter mode 2, through its differ); an empty one shows the nothing-found block instead.
 */
class PaymentFragmentCoroutine(
    private val owner: LifecycleOwner,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    private val fragment: PaymentMethodsFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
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
