/*
 * Binds an onboarding panel to its submit button and a layout kind. JvmName makes Java see the
 * root getter as panel(), while getRoot returns the same view.
 */
package onboarding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import ru.telvolin.design.Button

/** An onboarding panel of the phone virtual gamepad: the panel ([root]) and its submit button; a binding to ActionClickListener2's onboarding steps. */
class OnboardingViews(
    @get:JvmName("panel") val root: ConstraintLayout,
    val submitOnboardingBtn: Button,
    val layoutKind: Int,
) : ViewBinding {
    override fun getRoot() = root
}
