/*
 * Dismisses one of the two onboarding panels of the custom gamepad screen and records the
 * dismissal in the shared preferences file that ModeChangeHandler also reads. Kind 0 sets the edit
 * onboarding flag and hides the edit panel. Any other kind sets the scale flag and hides both
 * panels.
 */
package app.gamepad2

import android.content.Context
import android.view.View
import ru.telvolin.mivivia_tv.databinding.FragmentVirtualGamepadCustomModeBinding
import ru.telvolin.mivivia_tv.phone.ui.stream.VirtualGamepadCustomModeFragment

class OnboardingDismissListener(
    val fragment: VirtualGamepadCustomModeFragment,
    val layout: FragmentVirtualGamepadCustomModeBinding,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val sharedPref = fragment.requireContext().getSharedPreferences(
                    "ru.telvolin.mivivia.virtualgamepad.pref",
                    Context.MODE_PRIVATE,
                )

                sharedPref?.edit().apply {
                    this?.putBoolean("ru.telvolin.mivivia.virtualgamepad.edit.onboarding.values.show", true)
                    // apply() writes to disk asynchronously, so the click returns at once while
                    // the in-memory value is already updated.
                    this?.apply()
                }

                layout.onboardingContainer.visibility = View.GONE
            }
            else -> {
                val sharedPref = fragment.requireContext().getSharedPreferences(
                    "ru.telvolin.mivivia.virtualgamepad.pref",
                    Context.MODE_PRIVATE,
                )

                sharedPref?.edit().apply {
                    this?.putBoolean("ru.telvolin.mivivia.virtualgamepad.scale.onboarding.values.show", true)
                    this?.apply()
                }

                layout.onboardingContainer.visibility = View.GONE
                // Hiding both panels also closes the scale panel that ModeChangeHandler shows
                // after it hides the edit one.
                layout.scaleOnboardingContainer.visibility = View.GONE
            }
        }
    }
}
