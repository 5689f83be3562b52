/*
 * Shows install progress for an app update and keeps a listener on the update manager while the
 * screen is in the foreground. onCreateView binds the indicator, progress bar and text view.
 * onViewCreated adds a back-press callback and creates the AppUpdateManager. onResume and onPause
 * register and unregister stateListener in pairs, and onDestroy drops the binding and the manager.
 */
package ru.telvolin.app_update_manager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.leanback.widget.f2_2
import androidx.viewbinding.ViewBindings as ViewFinder
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import dc.BackPressedCallback
import dc.InstallStateListener
import ru.telvolin.mivivia.R

class UpdateStatusFragment : Fragment() {

    /**
     * One instance per fragment, so the listener removed on pause is the same one registered on
     * resume.
     */
    private val stateListener = InstallStateListener(this)

    var binding: f2_2? = null

    var appUpdateManager: AppUpdateManager? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        val view = layoutInflater.inflate(R.layout.fragment_update_status, container, false)
        val layout = view as ConstraintLayout
        // Id of the first required child view that is missing
        var missingId = R.id.imageView
        // Same walk as the main screen: missingId is set to each view before it is looked up, so a
        // failure names it.
        if (ViewFinder.findChildViewById(view, R.id.imageView) as ImageView? != null) {
            ViewFinder.findChildViewById(view, R.id.imageView2) as ImageView?
            missingId = R.id.indicator
            val indicator = ViewFinder.findChildViewById(view, R.id.indicator) as View?
            if (indicator != null) {
                missingId = R.id.progressBar
                val progressBar = ViewFinder.findChildViewById(view, R.id.progressBar) as FrameLayout?
                if (progressBar != null) {
                    missingId = R.id.textView2
                    val textView = ViewFinder.findChildViewById(view, R.id.textView2) as TextView?
                    if (textView != null) {
                        missingId = R.id.view
                        if (ViewFinder.findChildViewById(view, R.id.view) as View? != null) {
                            // Holds the root with the indicator, progress bar and text view.
                            binding = f2_2(layout, indicator, progressBar, textView, 6)
                            return layout
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")


    }


    override fun onDestroy() {
        super.onDestroy()
        // Both are cleared after super.onDestroy, so later calls through ?. do nothing.
        binding = null
        appUpdateManager = null
    }

    override fun onPause() {
        super.onPause()
        // Paired with registration in onResume, so stateListener receives install state only while
        // the fragment is resumed.
        appUpdateManager?.unregisterListener(stateListener)
    }

    override fun onResume() {
        super.onResume()
        appUpdateManager?.registerListener(stateListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // each new view adds only its own.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            BackPressedCallback(true)
        )

        // Created before the first onResume, so registerListener there finds a manager.
        appUpdateManager = AppUpdateManagerFactory.create(requireContext())?.also {
            it.appUpdateInfo
        }
    }
}
