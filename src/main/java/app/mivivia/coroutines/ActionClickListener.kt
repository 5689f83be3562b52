/*
 * Routes clicks for many unrelated screens and widgets through one View.OnClickListener class. The
 * kind code picks a branch, and target is cast to the type that branch expects, so pairing a kind
 * with the wrong target throws ClassCastException on the first click. Most branches navigate,
 * dismiss a dialog or post an EventBus event. Kinds 3, 6 and 23 start coroutines in the lifecycle
 * scope of the fragment or its view, and kind 6 hands off to FragmentTask below, which stops the
 * active session and picks the next step. Kinds 13, 16 and 18 edit the attached EditText directly.
 */
package app.mivivia.coroutines

import android.support.v4.media.session.b_2
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import base.BaseListScreen
import org.greenrobot.eventbus.EventBus
import events.VpnClickEvent
import ru.telvolin.design.dismissMTSModalPage
import ru.telvolin.remoteplay.ui.virtualgamepad.event.GamepadControlSelected
import handlers.ActionHandler
import helpers.UiHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.navigation.ActionOnlyNavDirections
import pairing.PairingTask
import results.SessionResultWriter
import ru.telvolin.design.Button
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia.share.keyboard.KeyboardXmlView
import ru.telvolin.mivivia_tv.common.ui.BookedErrorFragment
import ru.telvolin.mivivia_tv.common.ui.PaymentErrorFragment
import ru.telvolin.mivivia_tv.common.ui.UnexpectedErrorFragment
import ru.telvolin.mivivia_tv.common.ui.VpnFragment
import ru.telvolin.mivivia_tv.phone.ui.auth.LogoutDialog
import ru.telvolin.mivivia_tv.phone.ui.games.PhoneGamesFragment
import ru.telvolin.mivivia_tv.phone.ui.sessions.FinishSessionDialog
import ru.telvolin.mivivia_tv.phone.ui.sessions.PairingStateFragment
import ru.telvolin.remoteplay.ui.VirtualTouchpadFragment
import ru.telvolin.mivivia_tv.television.ActiveSessionFragment
import ru.telvolin.mivivia_tv.television.ConnectionGamepadFragment
import ru.telvolin.mivivia_tv.television.OnboardingRentFragment
import ru.telvolin.mivivia_tv.television.OnboardingSaveFragment
import ru.telvolin.mivivia_tv.television.OnboardingSteamFragment
import ru.telvolin.remoteplay.ui.VirtualKeyboardFragment
import ru.telvolin.remoteplay.ui.virtualgamepad.GamepadEditableControl
import screens.ItemListScreen
import textfield.ClearTextIcon
import textfield.IconHandler
import textfield.PasswordToggleIcon

/**
 * kind selects a branch of onClick and target is the object that branch casts. Any kind outside
 * 0..23 falls through to the virtual-keyboard branch.
 */
class ActionClickListener(@JvmField val kind: Int, @JvmField val target: Any) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as BookedErrorFragment
                // Clickable is switched off before navigating so a repeated tap can't run this
                // twice. Nothing in this class turns it back on.
                view.isClickable = false
                // popBackStack returns false when serversFragment isn't on the back stack. Only in
                // that case is SessionResultWriter(5) passed along with session_result_key.
                if (!b_2.A(fragment).popBackStack(R.id.serversFragment, false)) {
                    b_2.a0(fragment, "session_result_key", SessionResultWriter(5))
                }
            }
            1 -> {
                val fragment = target as PaymentErrorFragment
                view.isClickable = false
                // Pops back to serversFragment when canPopToServers allows it, and otherwise
                // navigates there through the global action, so both paths end on the servers
                // screen.
                if (UiHelpers.canPopToServers(fragment)) {
                    UiHelpers.controller(fragment).popBackStack(R.id.serversFragment, false)
                } else {
                    UiHelpers.controller(fragment).navigate(ActionOnlyNavDirections(R.id.action_global_serversFragment))
                }
            }
            2 -> b_2.A(target as UnexpectedErrorFragment).navigateUp()
            3 -> {
                val fragment: Fragment = target as VpnFragment
                val context = fragment.requireContext()
                // The loader and ViewTask start only when canConnect is true, but VpnClickEvent is
                // posted on every click either way.
                if (UiHelpers.canConnect(context)) {
                    (view as Button).showLoader()
                    fragment.lifecycleScope.launch(block = ViewTask(view, null, 0))
                }
                EventBus.getDefault().post(VpnClickEvent())
            }
            4 -> {
                val screen = target as BaseListScreen
                // Re-submits the screen's current items unchanged. The cast to ItemListScreen
                // throws if this BaseListScreen isn't one.
                val items = screen.getListState().items
                (screen as ItemListScreen).submitItems(items as List<*>)
            }
            5 -> UiHelpers.controller(target as VirtualTouchpadFragment).popBackStack()
            6 -> {
                val fragment = target as ActiveSessionFragment
                // compareAndSet lets only the click that flips isProcessing from false to true
                // launch the end-session task. Later clicks do nothing until the flag is reset
                // elsewhere. The task runs in the view lifecycle scope, so it is cancelled when
                // the fragment's view is destroyed.
                if (fragment.isProcessing.compareAndSet(false, true)) {
                    fragment.viewLifecycleOwner.lifecycleScope.launch(block = FragmentTask(fragment, null, 4))
                }
            }
            7 -> {
                val fragment = target as ConnectionGamepadFragment
                // Only the buy_gamepad and virtual_gamepad ids do anything, so one listener can
                // serve both buttons. Clicks from any other view id are ignored.
                val id = view.id
                if (id == R.id.buy_gamepad) {
                    fragment.setBuyGamepadLayout(true)
                } else if (id == R.id.virtual_gamepad) {
                    fragment.setVirtualGamepadLayout(true)
                }
            }
            // Kinds 8–10 move through onboarding: rent to save, save to payment, and steam to
            // payment.
            8 -> {
                val fragment = target as OnboardingRentFragment
                val action = ActionOnlyNavDirections(R.id.action_onboardingRentFragment_to_onboardingSaveFragment)
                b_2.A(fragment).navigate(action)
            }
            9 -> {
                val fragment = target as OnboardingSaveFragment
                val action = ActionOnlyNavDirections(R.id.action_onboardingSaveFragment_to_onboardingPaymentFragment)
                b_2.A(fragment).navigate(action)
            }
            10 -> {
                val fragment = target as OnboardingSteamFragment
                val action = ActionOnlyNavDirections(R.id.action_onboardingSteamFragment_to_onboardingPaymentFragment)
                b_2.A(fragment).navigate(action)
            }
            11 -> {
                (target as com.google.android.material.datepicker.MaterialDatePicker<*>).dismiss()
            }
            12 -> {
                val control = target as GamepadEditableControl
                EventBus.getDefault().post(GamepadControlSelected(control))
            }
            13 -> {
                val editText: TextView = target as AppCompatEditText
                editText.setText("", TextView.BufferType.EDITABLE)
            }
            14 -> (target as KeyboardXmlView).onVisibilityChanged?.invoke(false)
            15 -> (target as LogoutDialog).dismiss()
            16 -> {
                val icon = target as ClearTextIcon
                val editText = icon.editText
                // Nothing happens when the icon has no EditText. refresh runs after the clear so
                // it sees the emptied text.
                if (editText != null) {
                    editText.text?.clear()
                    icon.refresh()
                }
            }
            17 -> (target as IconHandler).handleClick()
            18 -> {
                val toggle = target as PasswordToggleIcon
                val editText = toggle.editText
                if (editText != null) {
                    // The caret position is read before the transformation method is swapped and
                    // put back afterwards, because changing the method can move the selection. A
                    // negative selectionEnd is not restored.
                    val selectionEnd = editText.selectionEnd
                    val current = toggle.editText
                    // If the field currently masks with PasswordTransformationMethod, the method
                    // is set to null so the text shows. Otherwise masking is applied.
                    if (current != null && current.transformationMethod is PasswordTransformationMethod) {
                        toggle.editText.transformationMethod = null
                    } else {
                        toggle.editText.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        toggle.editText.setSelection(selectionEnd)
                    }
                    toggle.refresh()
                }
            }
            19 -> {
                val parentFragment = (target as Fragment).parentFragment
                // Dismisses the parent fragment's modal page. With no parent fragment, the click
                // does nothing.
                if (parentFragment != null) {
                    dismissMTSModalPage(parentFragment)
                }
            }
            20 -> {
                val fragment = target as PhoneGamesFragment
                // Shows the dialog held in filterState through the parent fragment manager, under
                // a fixed tag.
                fragment.filterState.show(fragment.parentFragmentManager, "fc.m0")
            }
            21 -> (target as ActionHandler).handleAction()
            22 -> (target as FinishSessionDialog).dismiss()
            23 -> {
                val fragment: Fragment = target as PairingStateFragment
                // Unlike kind 6 there is no guard flag, so each click launches a new PairingTask
                // with kind 3.
                fragment.viewLifecycleOwner.lifecycleScope.launch(block = PairingTask(fragment, null, 3))
            }
            else -> UiHelpers.controller(target as VirtualKeyboardFragment).popBackStack()
        }
    }
}

/**
 * A screen's click coroutine, by [kind]. Kind 4, the active-session screen's end button (launched
 * by ActionClickListener kind 6 once its isProcessing flag is taken): stops the session, then
 * either pays for a new one (server selection) or reports the finished session back; a failed stop
 * goes to the error screen.
 */
class FragmentTask(
    private val fragment: ActiveSessionFragment,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    /**
     * Throws IllegalStateException when the args carry no session payload or hash, before any stop
     * request is made.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val hash = fragment.args.pairedDeviceState.sessionPayload?.hash
            ?: throw IllegalStateException("Session hash is null")
        fragment.stopSession(hash)
            .onSuccess {
                // Only SELECT_SERVER_STATE leads to a payment order. Every other uiState sends the
                // finished session's result.
                if (fragment.args.uiState == ActiveSessionFragment.State.SELECT_SERVER_STATE) {
                    fragment.createPaymentOrder()
                } else {
                    fragment.sendSessionResult()
                }
            }
            .onFailure { fragment.showError(it) }
    }
}
