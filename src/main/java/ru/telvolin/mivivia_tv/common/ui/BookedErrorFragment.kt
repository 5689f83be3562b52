/*
 * Shows the order error screen from fragment_order_error, whose single button goes back one step
 * in navigation. onCreateView checks the required views in a fixed order and either builds the
 * binding or throws, so onViewCreated and onResume use binding without checks. onViewCreated hands
 * the fragment to ignoreBackPress and wires the button to popBackStack, and onResume moves focus
 * to that button.
 */
package ru.telvolin.mivivia_tv.common.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import app.fragment.BaseFragment
import app.ui.binding.TileBinding
import ru.telvolin.mivivia_tv.common.utils.extensions.blockBackPressed as ignoreBackPress
import ru.telvolin.mivivia.R

class BookedErrorFragment : BaseFragment() {
    /**
     * Assigned only on the successful path of onCreateView; reading it after that method threw
     * would raise UninitializedPropertyAccessException.
     */
    lateinit var binding: TileBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_order_error, container, false)
        // id последней проверенной view — для сообщения об ошибке, если её нет
        var missingId = R.id.error_message
        if (ViewBindings.findChildViewById<TextView>(view, R.id.error_message) != null) {
            missingId = R.id.return_button_container
            val returnButtonContainer = ViewBindings.findChildViewById<View>(view, R.id.return_button_container)
            if (returnButtonContainer != null) {
                missingId = R.id.title
                if (ViewBindings.findChildViewById<TextView>(view, R.id.title) != null) {
                    val root = view as ConstraintLayout
                    binding = TileBinding(root, returnButtonContainer, 1)
                    return root
                }
            }
        }
        // For example, if error_message and return_button_container exist but title does not,
        // missingId is R.id.title here and the message names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ignoreBackPress(this)
        binding.actionButton.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so focus goes back to the button each time the fragment resumes.
        binding.actionButton.requestFocus()
    }
}
