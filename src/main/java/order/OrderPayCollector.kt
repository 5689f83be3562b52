/*
 * A coroutine body chosen by kind. Both branches suspend while collecting a flow of the fragment's
 * view model and change the fragment's views or navigation. The state branch toggles two
 * containers by flags, and the event branch pops the back stack whatever the event holds.
 */
package order

import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.CoroutineScope
import ru.telvolin.mivivia_tv.common.ui.order.OrderPayFragment

/**
 * The two collectors of the order payment screen, which BranchingSuspendLambda's kind 5 launches
 * in the view's scope: kind 0 follows the view model's state (the preloader while loading, the
 * phone input when it is asked for), any other kind its events, each of which closes the screen.
 */
class OrderPayCollector(
    private val fragment: OrderPayFragment,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Read once per run, so both branches collect from the same view model instance.
        val viewModel = fragment.viewModelDelegate
        when (kind) {
            // Each state sets both containers independently, so the preloader and the phone input
            // can be visible together.
            0 -> viewModel.uiState.collect { state ->
                fragment.binding.preloaderContainer.isVisible = state.isLoading
                fragment.binding.phoneInputContainer.isVisible = state.showPhoneInput
            }
            // A detached fragment has no navigation controller, so it is not navigated.
            else -> viewModel.events.collect {
                if (fragment.isAdded) fragment.findNavController().popBackStack()
            }
        }
    }
}
