/*
 * Shows one onboarding step. onCreateView inflates the layout, requires the logo and the next
 * button, and wraps the root and button in a ListPanelBinding. onViewCreated then gives the
 * panel's listContainer focus and a ClickAction listener built with 2.
 */
package ru.telvolin.mivivia_tv.television

import app.mivivia.coroutines.ClickAction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ListPanelBinding
import views.ViewLookup as ViewFinder
import app.fragment.BaseFragment
import ru.telvolin.mivivia.R

class OnboardingPaymentFragment : BaseFragment() {

    /**
     * Set in onCreateView and read in onViewCreated; as lateinit, it throws if read before the
     * view is created.
     */
    private lateinit var bindind: ListPanelBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.fragment_onboarding_payment, container, false)
        val logo = ViewFinder.findChildViewById(view, R.id.logo) as ImageView?
        val nextButton = ViewFinder.findChildViewById(view, R.id.next_button) as LinearLayout?

        if (logo == null || nextButton == null) {
            // When both views are missing the logo is named, since it is checked first.
            val missingId = if (logo == null) R.id.logo else R.id.next_button
            val missingIdName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $missingIdName")
        }
        // The last argument is 0 here; the other onboarding fragments pass 1, 2 and 3.
        bindind = ListPanelBinding(view as ConstraintLayout, nextButton, 0)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindind.listContainer.let {
            // Focus is requested before the listener is attached, so the control is selected as
            // soon as the screen shows.
            it.requestFocus()
            it.setOnClickListener(
                ClickAction(
                    2
                )
            )
        }
    }

}
