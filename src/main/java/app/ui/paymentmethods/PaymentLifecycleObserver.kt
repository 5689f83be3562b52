/*
 * Runs setup on a modal dialog's lifecycle events, with the mode and the untyped value deciding
 * what gets set up. Modes 0 and 1 take a PaymentMethod and, on each ON_START, attach a confirm
 * listener to the dialog's apply button. Every other mode takes a URL: on ON_START it prepares the
 * dialog's WebView and loads the URL, and on ON_DESTROY it sends PaymentSettingsEvent(true) to the
 * screen's view model.
 */
package app.ui.paymentmethods

import android.webkit.WebView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import app.mapping.ViewUtils
import app.modal.ModalPageFragment
import dialog.PaymentDialogBinding
import dialog.PaymentWebViewBinding
import ru.telvolin.design.Button
import ru.telvolin.mivivia.api.model.PaymentMethod
import ru.telvolin.mivivia_tv.phone.ui.payment_methods.PaymentMethodsFragment

class PaymentLifecycleObserver(
    private val dialog: ModalPageFragment, private val fragment: PaymentMethodsFragment, value: Any, private val mode: Int
) : LifecycleEventObserver {

    /**
     * Every branch casts this before looking at the event, so a value of the wrong type fails on
     * the very first event of any kind, not only on ON_START.
     */
    private val value: Any? = value

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {

        when (mode) {
            // The listener mode is the opposite of this one: observer mode 0 wires listener mode
            // 1, and observer mode 1 wires listener mode 0.
            0 -> {
                val paymentMethod = value as PaymentMethod
                if (event == Lifecycle.Event.ON_START) {
                    // This runs again on every ON_START, so the apply button gets a fresh listener
                    // each time the dialog restarts. contentFragment must be a
                    // PaymentDialogBinding by then, or the !! or the cast throws.
                    val button =
                        (dialog.contentFragment!! as PaymentDialogBinding).binding.apply as Button
                    ViewUtils.setOnClick(
                        button,
                        PaymentDialogConfirmListener(
                            fragment,
                            paymentMethod,
                            dialog,
                            1
                        )
                    )
                }
            }

            1 -> {
                val paymentMethod = value as PaymentMethod
                if (event == Lifecycle.Event.ON_START) {
                    val button =
                        (dialog.contentFragment!! as PaymentDialogBinding).binding.apply as Button
                    ViewUtils.setOnClick(
                        button,
                        PaymentDialogConfirmListener(
                            fragment,
                            paymentMethod,
                            dialog,
                            0
                        )
                    )
                }
            }

            else -> {
                val url = value as String
                if (event == Lifecycle.Event.ON_START) {
                    val binding =
                        dialog.contentFragment!! as PaymentWebViewBinding
                    val webView = binding.binding.webView as WebView
                    webView.settings.javaScriptEnabled = true
                    webView.settings.domStorageEnabled = true
                    webView.webViewClient =
                        PaymentWebViewClient(
                            fragment,
                            dialog
                        )
                    // Comparing with the current URL keeps a restart of the dialog from reloading
                    // the page the WebView already shows.
                    if (webView.url != url) {
                        webView.loadUrl(url)
                    }
                }
                if (event == Lifecycle.Event.ON_DESTROY) {
                    val viewModel: PaymentMethodsViewModel = fragment.getViewModel()
                    val paymentSettingsEvent = PaymentSettingsEvent(true)
                    viewModel.handleEvent(paymentSettingsEvent)
                }
            }
        }
    }
}
