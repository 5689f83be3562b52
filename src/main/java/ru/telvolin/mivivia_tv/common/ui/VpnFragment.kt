/*
 * Shows a layout with an image, a title and a refresh button, and the refresh button pops the back
 * stack. onCreateView checks that all three views exist before building VpnBinding, which onResume
 * and onViewCreated then use to focus and wire the button.
 */
package ru.telvolin.mivivia_tv.common.ui

import android.os.Bundle
import android.support.v4.media.session.b_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import app.fragment.BaseFragment
import bindings.VpnBinding
import ru.telvolin.design.Button
import ru.telvolin.mivivia.R
import extensions.onClick

class VpnFragment : BaseFragment() {

    lateinit var binding: VpnBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_vpn, container, false)

        // missingId holds the id being checked, so the exception names the first view not found.
        // For example, if imageView exists but refresh_button does not, missingId is
        // refresh_button when control falls through to the throw.
        var missingId = R.id.imageView
        if (ViewBindings.findChildViewById<ImageView>(root, R.id.imageView) != null) {
            missingId = R.id.refresh_button
            val refreshButton = ViewBindings.findChildViewById<Button>(root, R.id.refresh_button)
            if (refreshButton != null) {
                missingId = R.id.title
                if (ViewBindings.findChildViewById<TextView>(root, R.id.title) != null) {
                    binding = VpnBinding(root as ConstraintLayout, refreshButton, 1)

                    return root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so focus returns to the refresh button after the fragment comes
        // back to the foreground.
        binding.refreshButton.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        b_2.h(this, this)

        binding.refreshButton.onClick {
            // popBackStack returns to the destination below this one; if nothing can be popped it
            // returns false and no navigation happens.
            findNavController().popBackStack()
        }
    }
}
