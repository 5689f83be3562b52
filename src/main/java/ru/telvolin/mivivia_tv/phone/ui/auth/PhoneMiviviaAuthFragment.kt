package ru.telvolin.mivivia_tv.phone.ui.auth

import android.os.Bundle
import android.support.v4.media.session.b_2
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import auth.fragment.UserInfoViewModel
import ru.telvolin.remoteplay.authentification.MtsAuthFragment
import kotlinx.coroutines.launch
import navigation.NavAction
import reporting.ErrorReporter
import ru.telvolin.mivivia.R

class PhoneMiviviaAuthFragment : MtsAuthFragment("phone") {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b_2.M(this, PhoneMiviviaAuthFragment::class.java)
    }

    /**
     * Signed in: the activity's user is loaded again, whose state routes the phone as at a signed-in start (the update
     * check, then the session state: the catalogue when none is active).
     */
    override fun onSuccessAuth() {
        ViewModelProvider(requireActivity(), UserInfoViewModel.Factory)[UserInfoViewModel::class.java].resetSession(null)
    }

    /**
     * A technical error is logged and reported with tags, then the user is sent to the
     * unexpected-error screen.
     */
    override fun onTechnicalError() {
        Log.e("APP#EXAMPLE#STREAM#LOGS", "PhoneMiviviaAuthFragment#Error -> TechnicalError")
        ErrorReporter.get().apply {
            setTag("Location", "PhoneMiviviaAuthFragment")
            setTag("SecondTag", "Error")
        }.report(Throwable("TechnicalError"))
        viewLifecycleOwner.lifecycleScope.launch {
            b_2.Q(this@PhoneMiviviaAuthFragment, NavAction(R.id.action_global_unexpectedErrorFragment), null)
        }
    }
}
