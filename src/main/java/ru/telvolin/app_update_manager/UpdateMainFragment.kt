/*
 * Shows the update prompt screen and drives an in-app update through the Play Core update API.
 * onViewCreated creates the AppUpdateManager and sends button taps to the status screen. Each
 * onResume asks the manager for update info and passes it to checkUpdateStatus. That method either
 * starts an immediate update flow through resultLauncher or navigates, depending on availability.
 */
package ru.telvolin.app_update_manager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings as ViewFinder
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import ec.UpdateMainBinding
import app.mapping.onSimpleClick
import ru.telvolin.design.Button
import ru.telvolin.mivivia.R

class UpdateMainFragment : Fragment() {

    var binding: UpdateMainBinding? = null
    /**
     * Registered in a field initializer so it exists before the fragment starts, as the activity
     * result API requires; the callback is empty, so the update flow's result is not read here.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { }

    /**
     * Null until onViewCreated; every use goes through ?., so earlier calls do nothing.
     */
    var appUpdateManager: AppUpdateManager? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = layoutInflater.inflate(R.layout.fragment_update_main, container, false)
        // Throws ClassCastException if the layout root is not a ConstraintLayout.
        val layout = view as ConstraintLayout
        // Id of the first required child view that is missing
        var missingId = R.id.imageView
        // Each nested check sets missingId to the view it looks up next, so a failure names that
        // view; e.g. with imageView and textView2 present but textView3 absent, missingId ends as
        // textView3.
        if (ViewFinder.findChildViewById(view, R.id.imageView) as ImageView? != null) {
            ViewFinder.findChildViewById(view, R.id.imageView2) as ImageView?
            missingId = R.id.textView2
            if (ViewFinder.findChildViewById(view, R.id.textView2) as TextView? != null) {
                missingId = R.id.textView3
                if (ViewFinder.findChildViewById(view, R.id.textView3) as TextView? != null) {
                    missingId = R.id.update_button
                    val button = ViewFinder.findChildViewById(view, R.id.update_button) as Button?
                    if (button != null) {
                        missingId = R.id.view
                        if (ViewFinder.findChildViewById(view, R.id.view) as View? != null) {
                            // Only the root and the button are kept in the binding.
                            binding = UpdateMainBinding(layout, button, 0)
                            return layout
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry name used in the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so availability is checked again on each return to this screen;
        // checkUpdateStatus runs only if the info task succeeds.
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener(::checkUpdateStatus)
    }

    private fun checkUpdateStatus(info: AppUpdateInfo) {
        // Checks that the platform will allow the specified type of update.
        when (info.updateAvailability()) {
            UpdateAvailability.UPDATE_AVAILABLE -> {

                // When the platform allows an immediate update it starts at once; otherwise the
                // code navigates along toUpdateMain.
                if (info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    startUpdate(info)
                    return
                }


                findNavController().navigateSafe(UpdateMainFragmentDirections.toUpdateMain())


            }
            UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                // If an in-app update is already running, resume the update.
                startUpdate(info)
            }
            UpdateAvailability.UPDATE_NOT_AVAILABLE -> {}
            UpdateAvailability.UNKNOWN -> {}
        }
    }

    private fun startUpdate(info: AppUpdateInfo) {
        // Does nothing while appUpdateManager is null.
        appUpdateManager?.startUpdateFlowForResult(
            info,
            resultLauncher,
            // Or 'AppUpdateType.FLEXIBLE' for flexible updates.
            AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Made before the first resume asks it for the update info, as CheckAppUpdateUtils makes its own.
        appUpdateManager = AppUpdateManagerFactory.create(requireContext())
        binding?.apply {
            // The button only navigates to the status screen and starts no update itself.
            button.onSimpleClick {
                findNavController().navigateSafe(UpdateMainFragmentDirections.toUpdateStatus())

            }


        }
    }

}
