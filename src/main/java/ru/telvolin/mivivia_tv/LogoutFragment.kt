package ru.telvolin.mivivia_tv

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import ru.telvolin.mivivia.api.ktx.auth.data.LogoutResponse
import ru.telvolin.mivivia_tv.common.event.TechnicalError
import ru.telvolin.mivivia_tv.common.ui.base.FragmentOpened
import ru.telvolin.mivivia_tv.databinding.FragmentLogoutBinding
import ru.telvolin.remoteplay.authentification.api.RemoteplayMtsAuthImpl

/**
 * TV Settings -> Logout (logoutFragment). "Return" goes back to the games grid; "Exit" signs out
 * on the auth server and posts the LogoutResponse that TvActivity.onSuccessLogout handles (it
 * clears the token and shows the start screen). Written from its callers
 * (app/sessions/nav/NavigationClickListener, ViewStoreProvider, ScopedTaskLambda branch 9).
 */
class LogoutFragment : Fragment() {
    val authClient by lazy { RemoteplayMtsAuthImpl(requireContext()) }
    private lateinit var binding: FragmentLogoutBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLogoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.returnButtonContainer.setOnClickListener {
            it.isClickable = false
            findNavController().navigate(R.id.gamesGridFragment, null, null)
        }
        binding.exitButton.setOnClickListener {
            it.isClickable = false
            viewLifecycleOwner.lifecycleScope.launch {
                try {
                    val success = withContext(Dispatchers.IO) { authClient.logout() }
                    EventBus.getDefault().post(LogoutResponse(success))
                } catch (e: Exception) {
                    Log.e("APP#MTS#MIVIVIA#LOGS", "LogoutFragment# -> ${e.stackTraceToString()}")
                    EventBus.getDefault().post(TechnicalError())
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        binding.exitButton.requestFocus()
        EventBus.getDefault().post(FragmentOpened(this))
    }
}
