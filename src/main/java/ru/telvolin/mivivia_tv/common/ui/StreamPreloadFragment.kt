/*
 * Shows a stream preload screen. onCreateView checks three required children and wraps phase_hint
 * in a nullable binding, which onDestroy clears. On each resume the fragment registers with the
 * default EventBus, clears pendingId and launches a CoroutineTask with itself, and onPause
 * unregisters it again.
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
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.atomic.AtomicBoolean
import coroutines.CoroutineTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import app.remoteplay.GetServiceResponse
import ru.telvolin.mivivia.R
import app.mivivia.coroutines.StreamPreloadFragmentArgs
import app.ui.binding.CancelDialogBinding
import androidx.viewbinding.ViewBindings as ViewUtils

class StreamPreloadFragment : Fragment() {
    val viewModel by navArgs<StreamPreloadFragmentArgs>()

    var binding: CancelDialogBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These three b_2 calls run in onCreate, while the fragment is already attached, so
        // requireActivity does not throw here.
        b_2.M(this, StreamPreloadFragment::class.java)
        b_2.L(requireActivity())
        b_2.h(this, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_preload, container, false)
        var id = R.id.imageView
        if (ViewUtils.findChildViewById<ImageView>(view, id) != null) {
            id = R.id.phase_hint
            val phaseHint = ViewUtils.findChildViewById<TextView>(view, id)
            if (phaseHint != null) {
                val layout = view as ConstraintLayout
                id = R.id.textView
                if (ViewUtils.findChildViewById<TextView>(view, id) != null) {
                    // imageView and textView are only checked for presence; only the root and
                    // phase_hint go into the binding.
                    binding = CancelDialogBinding(layout, phaseHint, 0)
                    return layout
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Paired with register in onResume, so the fragment receives events only while it is
        // resumed.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onRemoteplayService(resp: GetServiceResponse) {
    }

    /**
     * Starts false; AtomicBoolean allows an atomic check-and-set from any thread.
     */
    internal val loadStarted = AtomicBoolean(false)
    var attemptsLeft = 2

    override fun onResume() {
        EventBus.getDefault().register(this)
        // pendingId is reset before the task starts, so a value from an earlier resume never
        // carries over.
        pendingId = null
        // The viewLifecycleOwner scope cancels this coroutine when the view is destroyed.
        // Waits for the stream connection and then moves on (CoroutineTask case 1).
        viewLifecycleOwner.lifecycleScope.launch(block = CoroutineTask(this, 1) as suspend CoroutineScope.() -> Unit)
        super.onResume()
    }

    var pendingId: Int? = null
}
