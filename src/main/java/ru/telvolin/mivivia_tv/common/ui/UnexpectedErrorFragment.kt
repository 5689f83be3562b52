/*
 * Shows an unexpected error screen. onCreateView checks three required children and builds a
 * TileBinding from the root and refresh_button. onViewCreated then attaches an ActionClickListener
 * to the binding's contentView, and onResume gives that view focus. binding is lateinit, so both
 * methods rely on onCreateView having run first.
 */
package ru.telvolin.mivivia_tv.common.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.fragment.BaseFragment
import ru.telvolin.mivivia.R
import app.mivivia.coroutines.ActionClickListener
import app.ui.binding.TileBinding
import androidx.viewbinding.ViewBindings as ViewUtils

class UnexpectedErrorFragment : BaseFragment() {
    lateinit var binding: TileBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_unexpected_error, container, false)
        // id follows each lookup, so the exception names the first missing view; if refresh_button
        // is absent, the message reports the resource name of R.id.refresh_button.
        var id = R.id.error_message
        if (ViewUtils.findChildViewById<TextView>(view, id) != null) {
            id = R.id.refresh_button
            val refreshButton = ViewUtils.findChildViewById<View>(view, id)
            if (refreshButton != null) {
                id = R.id.title
                if (ViewUtils.findChildViewById<TextView>(view, id) != null) {
                    val layout = view as ConstraintLayout
                    binding = TileBinding(layout, refreshButton, 2)
                    return layout
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.contentView.setOnClickListener(ActionClickListener(2, this))
    }

    override fun onResume() {
        super.onResume()
        // This is repeated on every resume, so focus lands on contentView whenever the screen
        // comes back.
        binding.contentView.requestFocus()
    }
}
