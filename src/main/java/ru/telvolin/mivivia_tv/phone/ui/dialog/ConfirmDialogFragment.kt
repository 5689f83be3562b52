/*
 * Shows a two-button confirmation page whose labels come from the arguments bundle built by
 * instance. A label falls back to the app's apply or cancel string when it is missing. The cancel
 * button dismisses the enclosing modal page through the parent fragment.
 */
package ru.telvolin.mivivia_tv.phone.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ru.telvolin.design.dismissMTSModalPage
import ru.telvolin.design.extensions.setOnSingleClickListener
import ru.telvolin.mivivia_tv.R
import ru.telvolin.mivivia_tv.databinding.ConfirmDialogFragmentBinding

class ConfirmDialogFragment : Fragment() {
    lateinit var binding: ConfirmDialogFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ConfirmDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getString returns null both when no arguments are set and when instance stored a null
        // label, so either case falls back to the resource text.
        val confirmText = arguments?.getString(CONFIRM_BUTTON_TEXT) ?: resources.getString(R.string.apply)
        val canselText = arguments?.getString(CANSEL_BUTTON_TEXT) ?: resources.getString(R.string.cancel)


        with(binding) {
            apply.text = confirmText
            cacnel.text = canselText
            cacnel.setOnSingleClickListener {
               // If the fragment has no parent fragment, the safe call skips the dismissal and the
               // tap does nothing.
               parentFragment?.dismissMTSModalPage()
            }
        }
    }

    companion object {
        private const val CONFIRM_BUTTON_TEXT = "confirm_button_text"
        private const val CANSEL_BUTTON_TEXT = "cansel_button_text"

        /**
         * Use this to build the fragment with its
         * arguments bundle.
         */
        fun instance(confirmButtonText: String? = null, canselButtonText: String? = null) : ConfirmDialogFragment {
            val fragment = ConfirmDialogFragment()
            val args = Bundle().apply {
                putString(CONFIRM_BUTTON_TEXT, confirmButtonText)
                putString(CANSEL_BUTTON_TEXT, canselButtonText)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
