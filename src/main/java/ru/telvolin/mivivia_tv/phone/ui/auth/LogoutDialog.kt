/*
 * A confirmation dialog for logging out. Its primary button closes the dialog and starts logout
 * through the activity-scoped user view model, and its secondary button only closes it. The auth
 * API object is created when the dialog attaches, and it and the logout job are released when the
 * dialog is destroyed.
 */
package ru.telvolin.mivivia_tv.phone.ui.auth

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import auth.fragment.UserInfoViewModel
import dialog.DialogBuilder
import kotlinx.coroutines.Job
import mapping.setClickListener
import ru.telvolin.design.Button
import ru.telvolin.mivivia.R
import ru.telvolin.remoteplay.authentification.api.RemoteplayMtsAuthImpl

class LogoutDialog : DialogFragment() {

    /**
     * Scoped to the activity, so logout runs on the same view model instance the rest of the
     * activity observes, not on one that dies with this dialog.
     */
    private val viewModel: UserInfoViewModel by activityViewModels { UserInfoViewModel.Factory }

    internal var authApi: RemoteplayMtsAuthImpl? = null
    internal var logoutJob: Job? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        authApi = RemoteplayMtsAuthImpl(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = layoutInflater.inflate(R.layout.logout_dialog_fragment, null)

        // The dialog is dismissed before logout starts. The returned job runs in the view model and
        // is left to finish after this dialog is destroyed.
        view.findViewById<Button>(R.id.button_primary)!!.setClickListener {
            dismiss()
            logoutJob = viewModel.logout()
        }

        view.findViewById<Button>(R.id.button_secondary)!!.setClickListener {
            dismiss()
        }

        val dialog = DialogBuilder(requireContext())
            .setView(view)
            .create()
        // A transparent window background keeps the default dialog frame from showing around the
        // inflated layout.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping both references keeps them from outliving the fragment. The job itself is not
        // cancelled here.
        logoutJob = null
        authApi = null
    }
}
