/*
 * A fragment for a confirm dialog with apply and cancel buttons. onCreateView inflates the layout,
 * checks that both buttons exist, and only then binds it. A missing button aborts with an
 * exception that names its resource. onViewCreated then uses the binding to label both buttons
 * from fragment arguments, or from string resources when they are absent. It also attaches a click
 * handler to the cancel button, so the binding must already be set, which onCreateView guarantees
 * on success.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.mivivia.coroutines.ActionClickListener
import app.mapping.ViewUtils
import ru.telvolin.design.Button
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.databinding.ConfirmDialogFragmentBinding
import views.ViewLookup as ViewFinder

class PaymentDialogBinding : Fragment() {
    lateinit var binding: ConfirmDialogFragmentBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.confirm_dialog_fragment, container, false)
        // i always holds the ID last looked up, so the failure message names the first missing
        // button.
        var i = R.id.apply
        val button = ViewFinder.findChildViewById(view, i) as Button?
        if (button != null) {
            i = R.id.cacnel
            val button2 = ViewFinder.findChildViewById(view, i) as Button?
            if (button2 != null) {
                binding = ConfirmDialogFragmentBinding.bind(view as LinearLayout)
                return binding.root as LinearLayout
            }
        }
        val missingId = view.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val buttonConfirmText =
            this.arguments?.getString("confirm_button_text") ?: this.resources.getString(R.string.apply)
        val buttonCanselText =
            this.arguments?.getString("cansel_button_text") ?: this.resources.getString(R.string.cancel)
        (this.binding.apply as Button).text = buttonConfirmText
        (this.binding.cacnel as Button).text = buttonCanselText
        // Only the cancel button gets a click handler here.
        ViewUtils.setOnClick(this.binding.cacnel as Button, ActionClickListener(19, this))
    }
}
