/*
 * Bundles four unrelated two-argument callbacks selected by kind, and each branch casts fragment,
 * holder and item to the types it needs. Kind 0 reacts to a gamepad control entering or leaving
 * edit selection, kind 1 handles key events on the mouse pointer screen, and kind 2 is a fold step
 * that compares an emitting coroutine context with the collector's. Any other kind starts a
 * coroutine for a bundle on the games screen. Arguments of the wrong type throw
 * ClassCastException.
 */
package app.gamepad2

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.coroutines.MultiBranchSuspendLambda
import androidx.navigation.fragment.findNavController
import app.mapping.ViewUtils
import coroutines.ScopeJobs
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.phone.ui.games.PhoneGamesFragment
import ru.telvolin.mivivia_tv.phone.ui.stream.VirtualGamepadCustomModeFragment
import ru.telvolin.mivivia_tv.television.MousePointerFragment

class ModeChangeHandler(
    val kind: Int,
    val fragment: Any,
) : Function2<Any, Any, Any> {

    override fun invoke(holder: Any, item: Any): Any {
        when (kind) {
            0 -> {
                val customModeFragment = fragment as VirtualGamepadCustomModeFragment
                val view = holder as View
                val isSelected = item as Boolean
                Log.d("VirtualGamepadCustomModeFragment", "onModeChanged: $isSelected")
                // The border marks the selected control, and deselecting clears the background
                // entirely.
                view.background = if (isSelected) view.context.getDrawable(R.drawable.edit_mode_border) else null
                if (isSelected) {
                    val sharedPref = customModeFragment.requireContext().getSharedPreferences(
                        "ru.telvolin.mivivia.virtualgamepad.pref", Context.MODE_PRIVATE)
                    // Show the scale onboarding until it has been dismissed once.
                    if (sharedPref == null || !sharedPref.getBoolean("ru.telvolin.mivivia.virtualgamepad.scale.onboarding.values.show", false)) {
                        val binding = customModeFragment.binding
                        if (binding != null) {
                            // Only one onboarding panel shows at a time, so the edit panel is
                            // hidden before the scale panel appears.
                            binding.onboardingContainer.visibility = View.GONE
                            binding.scaleOnboardingContainer.visibility = View.VISIBLE
                            ViewUtils.setClickListener(
                                binding.scaleOnboardingAccessiblyBtn,
                                OnboardingDismissListener(customModeFragment, binding, 1),
                            )
                        }
                    }
                }
                return Unit
            }
            1 -> {
                val mousePointerFragment = fragment as MousePointerFragment
                // holder is only type-checked; its value is not used.
                holder as Int
                val keyCode = (item as KeyEvent).keyCode
                // Returning true marks the key as consumed. START pops back to
                // streamSettingsHomeFragment and keeps that destination, because inclusive is
                // false.
                return if (keyCode == KeyEvent.KEYCODE_BUTTON_START) {
                    mousePointerFragment.findNavController().popBackStack(R.id.streamSettingsHomeFragment, false)
                    true
                } else {
                    false
                }
            }
            2 -> {
                // Counts matching context elements and rejects emissions from a foreign coroutine.
                // fragment is the collecting coroutine's context here.
                val collector = (fragment as CoroutineContext)
                // holder is the running count. Each element that matches the collector's context
                // adds one, so a collector with three matching elements yields 3.
                var count = holder as Int
                val element = item as CoroutineContext.Element
                val key = element.key
                val ctx = collector[key]
                // For the job element, the emitting job's parent chain is walked up through r_2
                // scope coroutines until it reaches the collecting job or stops.
                if (key === Job) {
                    val collectJob = ctx as Job?
                    var emissionJob: Job? = element as Job
                    while (true) {
                        // Running out of parents leaves null, which passes the check only when the
                        // collector has no job either.
                        if (emissionJob == null) {
                            emissionJob = null
                            break
                        }
                        if (emissionJob === collectJob || !ScopeJobs.isScopeCoroutine(emissionJob)) {
                            break
                        }
                        emissionJob = emissionJob.parent
                    }
                    check(emissionJob === collectJob) {
                        "Flow invariant is violated:\n" +
                                "\t\tEmission from another coroutine is detected.\n" +
                                "\t\tChild of $emissionJob, expected child of $collectJob.\n" +
                                "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                                "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                    }
                    // A missing collector job still passes the check but adds nothing to count.
                    if (collectJob != null) {
                        count++
                    }
                } else if (element !== ctx) {
                    // Int.MIN_VALUE marks a mismatch, and later increments from the remaining
                    // elements cannot lift it back near a valid count.
                    count = Int.MIN_VALUE
                } else {
                    count++
                }
                return count
            }
            else -> {
                val b = fragment as PhoneGamesFragment
                holder as String
                val k = item as Bundle
                @Suppress("UNCHECKED_CAST")
                b.viewLifecycleOwner.lifecycleScope.launch(
                    block = MultiBranchSuspendLambda(k, b, null, 1) as suspend CoroutineScope.() -> Unit)
                return Unit
            }
        }
    }
}
