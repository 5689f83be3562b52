/*
 * Backs the settings screen. onCreateView inflates the settings layout into a binding,
 * onViewCreated fills in the version text and wires three buttons to SettingsClickListener
 * instances told apart by an index, and onResume hands the fragment to b_2.O after the base class
 * runs.
 */
package ru.telvolin.mivivia_tv

import android.os.Bundle
import android.support.v4.media.session.b_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import coroutines.EndingGameBinding
import app.fragment.BaseFragment
import app.sessions.nav.SettingsClickListener
import ru.telvolin.mivivia.R
import app.mapping.ViewUtils

class SettingsFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     * onViewCreated depends on that order.
     */
    lateinit var binding: EndingGameBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_settings, container, false)
        binding = EndingGameBinding.bind(rootView)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        b_2.O(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both values are passed into the app_version format string. If the fragment has no
        // context, the text is set to null.
        binding.appVersionTextView.text = context?.getString(R.string.app_version, "1.0.125", "140")
        // The second argument is the only thing telling the listeners apart: 0 for promo codes, 1
        // for gamepad, 2 for logout.
        ViewUtils.setOnClick(binding.promoCodesButton, SettingsClickListener(this, 0))
        ViewUtils.setOnClick(binding.gamepadButton, SettingsClickListener(this, 1))
        ViewUtils.setOnClick(binding.logoutButton, SettingsClickListener(this, 2))
    }
}
