/*
 * After each page finishes loading, a URL starting with the success URL dismisses the dialog and
 * stops there. Any other finished page has the removal script loaded into it.
 */
package app.ui.paymentmethods

import android.webkit.WebView
import android.webkit.WebViewClient
import app.modal.ModalPageFragment
import ru.telvolin.mivivia_tv.phone.ui.payment_methods.PaymentMethodsFragment

/**
 * The bank's card page in the add-card dialog: each loaded page loses the elements of
 * [PaymentMethodsFragment.removeElementsScript]; reaching [PaymentMethodsFragment.successUrl]
 * closes the dialog (its ON_DESTROY reloads the card list).
 */
class PaymentWebViewClient(
    private val fragment: PaymentMethodsFragment,
    private val dialog: ModalPageFragment
) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        if (url != null && url.startsWith(fragment.successUrl)) {
            dialog.dismiss()
            return
        }
        // The script runs on every finished page, so the elements are removed again after each
        // navigation inside the dialog.
        view.loadUrl(fragment.removeElementsScript)
    }
}
