/*
 * Shows a payment error screen. onCreateView inflates the layout, checks four required children
 * and builds an f2_2 binding from three of them, and onViewCreated and onResume then use that
 * binding. binding is lateinit, so both of those methods depend on onCreateView having run first.
 */
package ru.telvolin.mivivia_tv.common.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.f2_2
import androidx.navigation.fragment.navArgs
import app.fragment.BaseFragment
import extensions.onClick
import ru.telvolin.mivivia.R
import app.mivivia.coroutines.ActionClickListener
import app.mivivia.coroutines.PaymentErrorFragmentArgs
import androidx.viewbinding.ViewBindings as ViewUtils

class PaymentErrorFragment : BaseFragment() {

    /**
     * Despite its name, this is read lazily from the fragment's arguments bundle on first access,
     * and navArgs throws if the arguments are missing.
     */
    private val viewModel: PaymentErrorFragmentArgs by navArgs()
    lateinit var binding: f2_2

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_payment_error, container, false)
        // id tracks the last lookup, so if one fails the exception below names that view; for
        // example, a missing return_submit leaves id at R.id.return_submit.
        var id = R.id.paymentErrorTextView
        val paymentErrorTextView = ViewUtils.findChildViewById<TextView>(view, id)
        if (paymentErrorTextView != null) {
            id = R.id.return_submit
            val returnSubmit = ViewUtils.findChildViewById<View>(view, id)
            if (returnSubmit != null) {
                id = R.id.timeOutTextView
                val timeOutTextView = ViewUtils.findChildViewById<TextView>(view, id)
                if (timeOutTextView != null) {
                    id = R.id.title
                    // The title is only checked for presence and is not kept in the binding.
                    if (ViewUtils.findChildViewById<TextView>(view, id) != null) {
                        val layout = view as ConstraintLayout
                        binding = f2_2(layout, paymentErrorTextView, returnSubmit, timeOutTextView, 9)
                        return layout
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * With timeOut true, binding.e is VISIBLE and binding.c is GONE, and false swaps them, so
     * exactly one of the two is shown.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.e as TextView).visibility = if (viewModel.timeOut) View.VISIBLE else View.GONE
        (binding.c as TextView).visibility = if (viewModel.timeOut) View.GONE else View.VISIBLE
        (binding.d as View).onClick(ActionClickListener(1, this))
    }

    /**
     * This runs on every resume, so focus returns to binding.d whenever the screen comes back.
     */
    override fun onResume() {
        super.onResume()
        (binding.d as View).requestFocus()
    }
}
