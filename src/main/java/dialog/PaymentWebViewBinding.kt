/*
 * A fragment that inflates a web view dialog layout whose root is a CardView. It binds the layout
 * only after confirming the web view child exists. Otherwise it throws with the missing view's
 * resource name. The binding is available once onCreateView returns.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.databinding.WebViewDialogFragmentBinding
import views.ViewLookup as ViewFinder

class PaymentWebViewBinding : Fragment() {
    lateinit var binding: WebViewDialogFragmentBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.web_view_dialog_fragment, container, false)
        val i = R.id.web_view
        val webView = ViewFinder.findChildViewById(view, i) as WebView?
        if (webView != null) {
            // The root is assumed to be a CardView; any other root fails this cast.
            val cardView = view as CardView
            binding = WebViewDialogFragmentBinding.bind(cardView)
            return cardView
        }
        // Reached only when the web view is absent.
        val missingId = view.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
}
