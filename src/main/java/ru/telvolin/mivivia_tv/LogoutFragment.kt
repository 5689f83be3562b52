/*
 * Logout screen with two buttons whose clicks go to NavigationClickListener instances built with
 * this fragment. The layout binding is inflated in onCreateView and used by the later callbacks.
 * Each resume puts focus on the exit button and announces the fragment on the EventBus.
 */
package ru.telvolin.mivivia_tv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.sessions.nav.NavigationClickListener
import org.greenrobot.eventbus.EventBus
import ru.telvolin.mivivia_tv.common.ui.base.FragmentOpened
import ru.telvolin.mivivia_tv.databinding.FragmentLogoutBinding
import ru.telvolin.remoteplay.authentification.api.RemoteplayMtsAuthImpl

/**
 * TV Settings -> Logout (logoutFragment). "Return" goes back to the games grid; "Exit" signs out
 * on the auth server and posts the LogoutResponse that TvActivity.onSuccessLogout handles (it
 * clears the token and shows the start screen): both buttons are NavigationClickListener's, the exit
 * running OpenGamesGridAction. Written from its callers
 * (app/sessions/nav/NavigationClickListener, ViewStoreProvider, ScopedTaskLambda branch 9).
 */
class LogoutFragment : Fragment() {
    /**
     * Created on first use, which needs the fragment attached, since requireContext throws
     * otherwise.
     */
    val authClient by lazy { RemoteplayMtsAuthImpl(requireContext()) }
    private lateinit var binding: FragmentLogoutBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached to the container here; the fragment manager adds the returned root.
        binding = FragmentLogoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both buttons share one listener class and are told apart only by the number passed.
        binding.returnButtonContainer.setOnClickListener(NavigationClickListener(this, 0))
        binding.exitButton.setOnClickListener(NavigationClickListener(this, 1))
    }

    override fun onResume() {
        super.onResume()
        // Done on every resume, so returning to the screen puts the remote's focus back on Exit.
        binding.exitButton.requestFocus()
        // Posted after focus is set, on every resume and not only the first.
        EventBus.getDefault().post(FragmentOpened(this))
    }
}
