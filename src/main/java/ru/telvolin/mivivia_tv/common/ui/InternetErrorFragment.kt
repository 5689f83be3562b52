/*
 * Shows the no-internet screen from fragment_internet_error with a single refresh button. Each
 * click posts a new InternetCheckRequest on the default EventBus, so the check itself is done by
 * whatever subscribes to that event. Back presses go to ignoreBackPress, and focus returns to the
 * button on each resume.
 */
package ru.telvolin.mivivia_tv.common.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.fragment.BaseFragment
import app.ui.binding.TileBinding
import ru.telvolin.mivivia_tv.common.utils.extensions.blockBackPressed as ignoreBackPress
import org.greenrobot.eventbus.EventBus
import ru.telvolin.mivivia_tv.common.event.InternetCheckRequest
import ru.telvolin.mivivia.R
import ru.telvolin.design.extensions.setOnSingleClickListener as setSafeClickListener

class InternetErrorFragment : BaseFragment() {
    lateinit var binding: TileBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_internet_error, container, false)
        // These results are discarded, so error_message and imageView are optional; only
        // refresh_button and title can make creation fail.
        ViewBindings.findChildViewById<TextView>(view, R.id.error_message)
        ViewBindings.findChildViewById<ImageView>(view, R.id.imageView)
        // id последней проверенной view — для сообщения об ошибке, если её нет
        var missingId = R.id.refresh_button
        val refreshButton = ViewBindings.findChildViewById<View>(view, R.id.refresh_button)
        if (refreshButton != null) {
            missingId = R.id.title
            if (ViewBindings.findChildViewById<TextView>(view, R.id.title) != null) {
                val root = view as ConstraintLayout
                binding = TileBinding(root, refreshButton, 0)
                return root
            }
        }
        // For example, a layout without refresh_button stops at the first check, so the message
        // names refresh_button even if title is missing too.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ignoreBackPress(this)

        binding.actionButton.setSafeClickListener { EventBus.getDefault().post(InternetCheckRequest()) }
    }

    override fun onResume() {
        super.onResume()
        binding.actionButton.requestFocus()
    }
}
