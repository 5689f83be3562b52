/*
 * Serves as the in-stream settings home: cards that open graphics, hotkeys, virtual keyboard,
 * virtual mouse, gamepad mode and end-session actions, plus a text naming the current gamepad mode
 * and a hint whose button name and icon follow that mode. onCreate registers the fragment and
 * binds two HomeKeyEventHandler instances. onCreateView validates and binds the layout, and
 * onViewCreated gives the cards focus and click listeners. Each onResume posts a
 * GamepadModeRequest. onGamepadMode runs on the main thread for every GamepadModeResponse, stores
 * the mode and rewrites the mode text and hint.
 */
package ru.telvolin.mivivia_tv.ui.settings

import android.os.Bundle
import android.support.v4.media.session.FragmentRegistry
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import ru.telvolin.mivivia_tv.ui.settings.HardwareGamepadControlledFragment as GamepadNavigationFragment
import app.streamsettings.HomeKeyEventHandler
import app.streamsettings.SettingsClickListener
import app.streamsettings.StartButtonHandler
import ru.telvolin.mivivia_tv.databinding.FragmentStreamSettingsHomeBinding
import dialogs.PaymentDialogConfirmListener
import app.devices.ViewFinder
import org.greenrobot.eventbus.ThreadMode
import combo.ComboDetector
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import ru.telvolin.mivivia.R
import ru.telvolin.remoteplay.input.model.GamepadMode
import ru.telvolin.remoteplay.input.model.GamepadModeRequest
import ru.telvolin.remoteplay.input.model.GamepadModeResponse

class StreamSettingsHomeFragment : GamepadNavigationFragment() {
    lateinit var binding: FragmentStreamSettingsHomeBinding
    /**
     * Stays XBOX until the first GamepadModeResponse arrives; onGamepadMode then overwrites it
     * with each reply.
     */
    var gamepadMode = GamepadMode.XBOX
    /**
     * Built once per fragment instance from three key codes (gamepad Start, Back and gamepad B), a
     * StartButtonHandler tied to this fragment and 1000L.
     */
    val comboDetector = ComboDetector(listOf(KeyEvent.KEYCODE_BUTTON_START, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BUTTON_B), StartButtonHandler(0, this), 1000L)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FragmentRegistry.register(this, StreamSettingsHomeFragment::class.java)
        PaymentDialogConfirmListener.bindFirst(this, HomeKeyEventHandler(this, 0))
        PaymentDialogConfirmListener.bindSecond(this, HomeKeyEventHandler(this, 1))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val itemView = inflater.inflate(
            R.layout.fragment_stream_settings_home, container, false
        )
        // id reported when a required child view is missing
        var missingId = R.id.button_image
        // Each of the nine lookups first sets missingId, so the exception below names the first
        // absent view. For example, a layout lacking settings_hotkeys reports the resource name of
        // R.id.settings_hotkeys.
        val appIcon = ViewFinder.findChildViewById(itemView, R.id.button_image) as ImageView?
        if (appIcon != null) {
            missingId = R.id.button_name
            val appName = ViewFinder.findChildViewById(itemView, R.id.button_name) as TextView?
            if (appName != null) {
                missingId = R.id.endSessionBtn
                val cancelButton = ViewFinder.findChildViewById(itemView, R.id.endSessionBtn) as CardView?
                if (cancelButton != null) {
                    missingId = R.id.gamepadModeSwitch
                    val gamepadModeSwitch = ViewFinder.findChildViewById(itemView, R.id.gamepadModeSwitch) as CardView?
                    if (gamepadModeSwitch != null) {
                        missingId = R.id.settings_gamepad_current_type
                        val gamepadModeText =
                            ViewFinder.findChildViewById(itemView, R.id.settings_gamepad_current_type) as TextView?
                        if (gamepadModeText != null) {
                            missingId = R.id.settings_graph
                            val settingsGraph = ViewFinder.findChildViewById(itemView, R.id.settings_graph) as CardView?
                            if (settingsGraph != null) {
                                missingId = R.id.settings_hotkeys
                                val settingsHotkeys =
                                    ViewFinder.findChildViewById(itemView, R.id.settings_hotkeys) as CardView?
                                if (settingsHotkeys != null) {
                                    missingId = R.id.virtualKeyboardBtn
                                    val virtualKeyboardEnabled =
                                        ViewFinder.findChildViewById(itemView, R.id.virtualKeyboardBtn) as CardView?
                                    if (virtualKeyboardEnabled != null) {
                                        missingId = R.id.virtualMouseBtn
                                        val virtualMouseEnabled =
                                            ViewFinder.findChildViewById(itemView, R.id.virtualMouseBtn) as CardView?
                                        if (virtualMouseEnabled != null) {
                                            val root = itemView as LinearLayout
                                            // Binding is set only when all nine views exist.
                                            // onViewCreated and onGamepadMode read it, so they
                                            // rely on this return having happened.
                                            binding = FragmentStreamSettingsHomeBinding.bind(root)
                                            return root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGamepadMode(res: GamepadModeResponse) {
        // The reply's mode replaces the stored one before any text is built, so the field and the
        // labels agree.
        val gamepadModeResponse = res.value
        this.gamepadMode = gamepadModeResponse

        val state = ViewFinder.gamepadModeNames(this.context)
        // gamepadModeNames supplies a display name per mode, and that name fills the
        // R.string.current template.
        val entry = state[gamepadMode]

        val currentGamepad = this.getString(
            R.string.current,
            entry
        )
        binding.settingsGamepadCurrentType.setText(currentGamepad)

        // A mode other than DUALSHOCK or XBOX leaves the button name and icon as they were.
        when (gamepadMode) {
            GamepadMode.DUALSHOCK -> {
                binding.buttonName.setText("Options")
                binding.buttonImage.setImageResource(R.drawable.icon_options_ps)
            }

            GamepadMode.XBOX -> {
                binding.buttonName.setText("Start")
                binding.buttonImage.setImageResource(R.drawable.icon_start_xbox)
            }
        }
    }

    override fun onResume() {
        // The request is posted on every resume, before super.onResume, so the label and hint can
        // be refreshed by the GamepadModeResponse that onGamepadMode handles.
        EventBus.getDefault().post(GamepadModeRequest())
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Focus starts on the graphics card, giving gamepad or remote navigation a starting point.
        binding.settingsGraph.requestFocus()
        // Each card gets its own SettingsClickListener, numbered 0 to 5 in this order: graphics,
        // hotkeys, virtual keyboard, virtual mouse, gamepad mode, end session.
        val listener1 = SettingsClickListener(this, 0)
        binding.settingsGraph.setOnClickListener(listener1)
        val listener2 = SettingsClickListener(this, 1)
        binding.settingsHotkeys.setOnClickListener(listener2)
        val listener3 = SettingsClickListener(this, 2)
        binding.virtualKeyboardBtn.setOnClickListener(listener3)
        val listener4 = SettingsClickListener(this, 3)
        binding.virtualMouseBtn.setOnClickListener(listener4)
        val listener5 = SettingsClickListener(this, 4)
        binding.gamepadModeSwitch.setOnClickListener(listener5)
        val listener6 = SettingsClickListener(this, 5)
        binding.endSessionBtn.setOnClickListener(listener6)
    }
}
