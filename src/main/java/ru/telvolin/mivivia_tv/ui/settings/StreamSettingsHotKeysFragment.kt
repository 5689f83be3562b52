/*
 * Shows a read-only list of hotkey hints for the stream. onCreateView checks for the hotkeys list
 * and the title, then wraps the root together with the list in a GameDao. onGamepadMode runs on
 * the main thread for each GamepadModeResponse, rebuilds the rows for that gamepad mode and
 * disables the list so that it only displays them. onCreate launches a SettingsSuspendLambda in
 * the lifecycle scope.
 */
package ru.telvolin.mivivia_tv.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import session.HotkeyItem
import session.OptionAdapter
import ru.telvolin.mivivia_tv.ui.settings.HardwareGamepadControlledFragment as GamepadNavigationFragment
import coroutines.CoroutineLauncher
import org.greenrobot.eventbus.Subscribe
import app.devices.ViewFinder
import app.mapping.GameDao
import org.greenrobot.eventbus.ThreadMode
import ru.telvolin.mivivia.R
import ru.telvolin.remoteplay.input.model.GamepadMode
import ru.telvolin.remoteplay.input.model.GamepadModeResponse
import tasks.SettingsSuspendLambda

class StreamSettingsHotKeysFragment : GamepadNavigationFragment() {
    /**
     * Set in onCreateView. onGamepadMode reads its hotkeysList, so a response must not be handled
     * before the view exists.
     */
    lateinit var binding: GameDao

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CoroutineLauncher.launch(lifecycleScope, null, null, SettingsSuspendLambda(this, null, 12), 3)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val itemView = inflater.inflate(
            R.layout.fragment_stream_settings_hotkeys, container, false
        )
        // id reported when a required child view is missing
        var missingId = R.id.hotkeys_list
        // missingId follows the lookup in progress, so the thrown message names whichever of the
        // two views is absent.
        val hotkeysList = ViewFinder.findChildViewById(itemView, R.id.hotkeys_list) as ListView?
        if (hotkeysList != null) {
            missingId = R.id.title
            if ((ViewFinder.findChildViewById(itemView, R.id.title) as TextView?) != null) {
                val root = itemView as ConstraintLayout
                binding = GameDao(root, 25, hotkeysList)
                return root
            }
        }
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGamepadMode(r: GamepadModeResponse) {
        val value = r.value
        val hotkeyItemList = ArrayList<HotkeyItem>()
        // !! throws when gamepadModeNames has no entry for the mode, so every reported mode needs
        // a name.
        val string2 = ViewFinder.gamepadModeNames(this.context)[value]!!
        val string3 = this.getString(R.string.return_to_library)
        // The first row pairs the mode's name with returning to the library and carries null in
        // its middle slot, unlike the Back row, which puts the remote hint there.
        hotkeyItemList.add(HotkeyItem(string2, null, string3))

        // The second row depends on the mode: Share+Options for DUALSHOCK, View+Start for XBOX.
        // Any other mode gets no second row and ends up with two rows.
        when (value) {
            GamepadMode.DUALSHOCK -> {
                val string4 = "Share+Options"
                val string5 = this.getString(R.string.switch_between_windows)
                hotkeyItemList.add(HotkeyItem(string4, null, string5))
            }
            GamepadMode.XBOX -> {
                val string6 = this.getString(R.string.switch_between_windows)
                hotkeyItemList.add(HotkeyItem("View+Start", null, string6))
            }
        }

        val backKey = this.getString(R.string.back)
        val remoteHint = this.getString(R.string.on_the_tv_remote_control)
        val endBroadcast = this.getString(R.string.end_broadcast)
        // The last row always describes the remote's Back key, so each of the two known modes
        // shows three rows.
        hotkeyItemList.add(HotkeyItem(backKey, remoteHint, endBroadcast))

        binding.hotkeysList.setAdapter(OptionAdapter(this.requireActivity(), hotkeyItemList))
        // A disabled list cannot be clicked or picked, so it only shows the hints.
        binding.hotkeysList.setEnabled(false)
    }
}
