/*
 * Supplies a view model factory, chosen by kind, each time it is invoked.
 */
package devices

import androidx.lifecycle.ViewModelProvider
import auth.fragment.UserInfoViewModel

/** Hands a screen the factory of its view model, picked by [kind] (5: the shared user info). */
class ViewModelFactoryProvider(private val kind: Int) : () -> ViewModelProvider.Factory {
    /**
     * Only kind 5 is known. Any other kind is accepted at construction and throws only when
     * invoked.
     */
    override fun invoke(): ViewModelProvider.Factory = when (kind) {
        5 -> UserInfoViewModel.Factory
        else -> throw IllegalArgumentException("no view model factory $kind")
    }
}
