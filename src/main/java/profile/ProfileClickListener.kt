/*
 * Click listener whose integer mode picks the action. Modes 0, 1 and 2 navigate from the profile
 * fragment to the sessions, payment methods and logout destinations, and any other value reloads
 * the profile.
 */
package profile

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.phone.ui.profile.ProfileFragment
import x1.NavAction

class ProfileClickListener(
    val fragment: ProfileFragment,
    val mode: Int
) : View.OnClickListener{
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                fragment.findNavController().navigate(NavAction(R.id.action_global_sessionsFragment))
            }
            1 -> {
                fragment.findNavController().navigate(NavAction(R.id.action_global_paymentMethodsFragment))
            }

            2 -> {
                fragment.findNavController().navigate(NavAction(R.id.action_global_logoutDialog))
            }

            else -> {
                // Runs in the view lifecycle's scope, so the refresh is cancelled once the
                // fragment's view is destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.refreshProfile()
                }
            }
        }
    }
}
