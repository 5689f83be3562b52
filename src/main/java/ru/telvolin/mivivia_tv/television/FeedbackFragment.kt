/*
 * Shows the feedback layout through a StreamFragmentBinding and starts a coroutine in the view
 * lifecycle scope on each resume.
 */
package ru.telvolin.mivivia_tv.television

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.room.v_2
import app.fragment.BaseFragment
import bindings.StreamFragmentBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.telvolin.mivivia.R

class FeedbackFragment : BaseFragment() {
    lateinit var binding: StreamFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_feedback, container, false)
        binding = StreamFragmentBinding.bind(root)
        return root
    }

    override fun onResume() {
        super.onResume()
        // No shown code cancels this on pause, so each resume adds another coroutine, and all of
        // them run until the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(block = v_2(this, null, 11) as suspend CoroutineScope.() -> Unit)
    }
}
