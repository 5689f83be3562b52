/*
 * Holds the root and the child views as fixed references set at construction. getRoot returns the
 * ConstraintLayout, and layoutKind is stored but not read here.
 */
package layouts

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The views of the phone profile screen (phone_profile_fragment) that ProfileFragment binds. */
class MenuViews(
    private val rootView: ConstraintLayout,
    val avatarImage: View,
    val logout: View,
    val profileMenuPayments: View,
    val profileMenuSessions: View,
    val support: View,
    val userPhone: View,
    val layoutKind: Int,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
