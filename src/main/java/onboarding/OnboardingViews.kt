package onboarding

import androidx.constraintlayout.widget.ConstraintLayout
import ru.telvolin.design.Button

/** An onboarding panel of the phone virtual gamepad: the panel ([root]) and its submit button. */
class OnboardingViews(
    val root: ConstraintLayout,
    val submitOnboardingBtn: Button,
    val layoutKind: Int,
)
