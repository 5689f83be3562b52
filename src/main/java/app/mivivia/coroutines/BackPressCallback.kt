/*
 * Handles the system back press for several screens, picking the reaction by kind and casting
 * target to the type that kind expects. The first constructor always starts enabled, and the
 * second takes the enabled flag. Branches launch a coroutine, pass a result on once, step back in
 * a web view or the navigation stack, or close the activity.
 */
package app.mivivia.coroutines

import android.support.v4.media.session.b_2
import android.view.View
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import kotlinx.coroutines.launch
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.common.ui.DisconnectionErrorFragment
import ru.telvolin.mivivia_tv.common.ui.EndingGameFragment
import ru.telvolin.mivivia_tv.common.ui.order.OrderPayFragment
import ru.telvolin.mivivia_tv.television.CloseAppFragment
import app.gamepad3.FragmentExtensionsKt
import app.payment.OrderViewModel
import auth.fragment.AuthFragment

class BackPressCallback : OnBackPressedCallback {
    private val target: Any
    private val kind: Int

    /**
     * The argument order here is kind then target, the reverse of the other constructor.
     */
    constructor(kind: Int, target: Any) : super(true) {
        this.kind = kind
        this.target = target
    }

    // The callback starts enabled or disabled according to the flag.
    constructor(target: Any, isEnabled: Boolean, kind: Int) : super(isEnabled) {
        this.kind = kind
        this.target = target
    }

    override fun handleOnBackPressed() {
        when (kind) {
            0 -> {
                val fragment = target as DisconnectionErrorFragment
                // Runs in the view lifecycle scope, so the work is cancelled when the fragment's
                // view is destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch(
                    block = SessionResultLambda(
                        fragment,
                        null
                    )
                )
            }
            1 -> {
                val fragment = target as EndingGameFragment
                // Only the first press that flips finishRequested from false to true goes further;
                // later presses are swallowed.
                if (fragment.finishRequested.compareAndSet(false, true)) {
                    b_2.a0(fragment, "session_result_key", DispatchFunction(0, fragment))
                }
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as (BackPressCallback) -> Unit
                // The function receives this callback instance itself.
                callback.invoke(this)
            }


            3 -> {
                val fragment = target as OrderPayFragment
                // While the state's backEnabled is false, back presses are consumed and nothing
                // happens.
                if ((fragment.viewModelLazy.value as OrderViewModel).uiStateFlow.value.backEnabled) {
                    val router = FragmentExtensionsKt.navController(fragment)
                    if (FragmentExtensionsKt.handlesWebBack(fragment)) {
                        val webView = fragment.binding.webView as WebView?
                        if (webView != null && webView.canGoBack()) {
                            webView.goBack()
                        } else if (!router.popBackStack()) {
                            router.popBackStack(R.id.serversFragment, true)
                        }
                    } else {
                        router.popBackStack()
                    }
                }
            }
            4->{
                val fragment = target as CloseAppFragment
                b_2.A(fragment).popBackStack()
            }

            5 -> {
                val fragment = target as AuthFragment
                if (fragment.inputMode == "phone") {
                    val launch = fragment.binding.phoneOverlay
                    // In phone mode, a visible overlay is closed and the phone input is shown
                    // again. With no visible overlay, the press closes the activity and those
                    // below it with the same affinity.
                    if (launch != null && launch.visibility == View.VISIBLE) {
                        fragment.binding.phoneOverlay?.visibility = View.GONE
                        fragment.binding.webView.visibility = View.GONE
                        fragment.showPhoneInput()
                    } else {
                        fragment.requireActivity().finishAffinity()
                    }
                } else {
                    val launch = fragment.binding.webView
                    // In other modes, a visible web view is hidden instead; otherwise the activity
                    // closes the same way.
                    if (launch.visibility == View.VISIBLE) {
                        fragment.binding.webView.visibility = View.GONE
                        fragment.showPhoneInput()
                    } else {
                        fragment.requireActivity().finishAffinity()
                    }
                }
            }
            else-> {
                // Any other kind expects a NavController and pops its back stack.
                val nav = target as NavController
                nav.popBackStack()
            }
        }
    }
}
