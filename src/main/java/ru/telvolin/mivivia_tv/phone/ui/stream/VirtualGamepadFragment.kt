/*
 * Builds and runs the on-screen gamepad shown over a stream. onCreateView inflates the layout,
 * checks that every required child view exists and packs them into a GenericBinding, throwing if
 * any is absent. onViewCreated then wires the onboarding panels, the menu and the mode settings,
 * creates a VirtualGamepadInput subscribed to EventBus, and inflates the layout for the saved
 * ControlMode into the buttons frame. After that it attaches touch listeners, applies the saved
 * GamepadMode and binds the triggers. The fields binding, gamepadInput and visualResponseView are
 * filled in that order and must be set before setupTouchListeners runs; onDestroyView unregisters
 * both EventBus subscribers.
 */
package ru.telvolin.mivivia_tv.phone.ui.stream

import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.InjectionHelper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import app.mivivia.coroutines.ActionClickListener2
import app.ui.binding.GenericBinding
import app.ui.binding.OverlayBinding
import app.ui.binding.ModeSwitchViews

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import gamepad.ControlMode
import app.gamepad2.DeferredNavigationClick
import app.gamepad3.setupButtonsFrame
import app.gamepad2.GamepadClickHandler
import app.gamepad2.GamepadModeRadioListener
import gamepad.GamepadSeekBarListener
import gamepad.GamepadTriggerListener

import gamepadbuttons.bindGamepadButtons

import app.ui.listeners.CheckedChangeListener

import menu.MenuViews

import onboarding.OnboardingViews

import org.greenrobot.eventbus.ThreadMode

import quality.QualityPolicyRequest
import ru.telvolin.remoteplay.network.qualitycontrol.model.StreamQualityResponse

import ru.telvolin.design.Button
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.phone.ui.stream.models.GamepadLayoutConfiguration
import ru.telvolin.mivivia_tv.phone.ui.stream.models.VirtualGamepadTouchListener
import ru.telvolin.remoteplay.input.JsonGamepadConsumer
import ru.telvolin.remoteplay.input.VirtualGamepadInput
import ru.telvolin.remoteplay.input.model.ChangeGamepadModeRequest
import ru.telvolin.remoteplay.input.model.GamepadMode
import ru.telvolin.remoteplay.input.model.GamepadModeRequest
import ru.telvolin.remoteplay.ui.virtualgamepad.VirtualGamepadVisualResponseView

import views.ViewLookup

import app.mapping.ViewUtils

/**
 * Its methods read the views by position in the binding: third is cast to the buttons FrameLayout,
 * fourth to MenuViews, fifth to ModeSwitchViews, sixth and eighth to OnboardingViews and seventh
 * to the feedback view.
 */
class VirtualGamepadFragment : Fragment() {

    /**
     * Set only by onCreateView, and only once every lookup has succeeded; stays null if that
     * method throws.
     */
    var binding: GenericBinding? = null

    /**
     * Null until onViewCreated creates it; setupTouchListeners and onDestroyView dereference it
     * with !!, so both rely on onViewCreated having run first.
     */
    var gamepadInput: VirtualGamepadInput? = null

    /**
     * Taken from the binding's seventh slot in onViewCreated before setupTouchListeners runs,
     * which needs it to be non-null.
     */
    var visualResponseView: VirtualGamepadVisualResponseView? = null

    companion object {
        @JvmStatic
        fun bindTriggers(view: View, gamepadInput: VirtualGamepadInput?) {
            val l2TriggerView = view.findViewById<TriggerView>(R.id.l2TriggerView)
            val r2TriggerView = view.findViewById<TriggerView>(R.id.r2TriggerView)

            l2TriggerView.setOnPressed(GamepadTriggerListener(gamepadInput, 2))
            l2TriggerView.setOnValueChanged(GamepadTriggerListener(gamepadInput, 3))
            r2TriggerView.setOnPressed(GamepadTriggerListener(gamepadInput, 0))
            r2TriggerView.setOnValueChanged(GamepadTriggerListener(gamepadInput, 1))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and so before every later lifecycle callback of
        // this fragment.
        InjectionHelper.inject(this, VirtualGamepadFragment::class.java)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Uses the fragment's own layoutInflater with attachToRoot false; the fragment framework
        // attaches the returned root.
        val view = layoutInflater.inflate(R.layout.fragment_virtual_gamepad, container, false)
        // Every required child view must be present; the first missing id is reported.
        var missingId = R.id.blackout
        // The only normal exit from this labelled block is return root; every return@bindViews
        // falls through to the throw below it.
        run bindViews@{
            val blackout = ViewLookup.findChildViewById(view, R.id.blackout) as FrameLayout? ?: return@bindViews
            missingId = R.id.gamepadButtonsFrame
            val gamepadButtonsFrame =
                ViewLookup.findChildViewById(view, R.id.gamepadButtonsFrame) as FrameLayout? ?: return@bindViews
            // The inflated root must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            val root = view as ConstraintLayout

            missingId = R.id.menu
            val menuView = ViewLookup.findChildViewById(view, R.id.menu) ?: return@bindViews
            // The nested groups keep their own missing-id variable and throw with their own
            // container's resources. A missing child inside the menu therefore reports that
            // child's id rather than R.id.menu.
            var menuMissingId = R.id.exit_menu_item
            val menu = run menu@{
                val exitMenuItem =
                    ViewLookup.findChildViewById(menuView, R.id.exit_menu_item) as ImageView? ?: return@menu null
                menuMissingId = R.id.items
                val items = ViewLookup.findChildViewById(menuView, R.id.items) as LinearLayout? ?: return@menu null
                menuMissingId = R.id.keyboard_menu_item
                val keyboardMenuItem =
                    ViewLookup.findChildViewById(menuView, R.id.keyboard_menu_item) as ImageView? ?: return@menu null
                menuMissingId = R.id.settings_menu_item
                val settingsMenuItem =
                    ViewLookup.findChildViewById(menuView, R.id.settings_menu_item) as ImageView? ?: return@menu null
                menuMissingId = R.id.streamHelperSwitch
                val streamHelperSwitch =
                    ViewLookup.findChildViewById(menuView, R.id.streamHelperSwitch) as ImageView? ?: return@menu null
                menuMissingId = R.id.virtual_trackpad_menu_item
                val virtualTrackpadMenuItem =
                    ViewLookup.findChildViewById(menuView, R.id.virtual_trackpad_menu_item) as ImageView?
                        ?: return@menu null
                // Built only after all six menu children are found; any earlier null ends the
                // group with null and triggers the throw after it.
                MenuViews(
                    menuView as LinearLayout,
                    exitMenuItem,
                    items,
                    keyboardMenuItem,
                    settingsMenuItem,
                    streamHelperSwitch,
                    virtualTrackpadMenuItem,
                    8
                )
            } ?: throw NullPointerException(
                "Missing required view with ID: " + menuView.resources.getResourceName(menuMissingId)
            )

            missingId = R.id.settings
            val settingsView = ViewLookup.findChildViewById(view, R.id.settings) ?: return@bindViews
            var settingsMissingId = R.id.customGamepadSettingsContainer
            // Each lookup in this group must succeed, including those whose result is not kept,
            // before ModeSwitchViews is built.
            val settings = run settings@{
                ViewLookup.findChildViewById(settingsView, R.id.customGamepadSettingsContainer) as FrameLayout?
                    ?: return@settings null
                settingsMissingId = R.id.customSettingsContainer
                val customSettingsContainer =
                    ViewLookup.findChildViewById(settingsView, R.id.customSettingsContainer) as LinearLayout?
                        ?: return@settings null
                settingsMissingId = R.id.editGamepadPositionBtn
                val editGamepadPositionBtn =
                    ViewLookup.findChildViewById(settingsView, R.id.editGamepadPositionBtn) as Button?
                        ?: return@settings null
                settingsMissingId = R.id.gamepadModeImage
                val gamepadModeImage =
                    ViewLookup.findChildViewById(settingsView, R.id.gamepadModeImage) as ImageView?
                        ?: return@settings null
                settingsMissingId = R.id.gamepadModeRadioGroup
                val gamepadModeRadioGroup =
                    ViewLookup.findChildViewById(settingsView, R.id.gamepadModeRadioGroup) as RadioGroup?
                        ?: return@settings null
                settingsMissingId = R.id.hideCheckBox
                val hideCheckBox =
                    ViewLookup.findChildViewById(settingsView, R.id.hideCheckBox) as CheckBox? ?: return@settings null
                settingsMissingId = R.id.mode1Btn
                val mode1Btn =
                    ViewLookup.findChildViewById(settingsView, R.id.mode1Btn) as LinearLayout? ?: return@settings null
                settingsMissingId = R.id.mode2Btn
                val mode2Btn =
                    ViewLookup.findChildViewById(settingsView, R.id.mode2Btn) as LinearLayout? ?: return@settings null
                settingsMissingId = R.id.mode3Btn
                val mode3Btn =
                    ViewLookup.findChildViewById(settingsView, R.id.mode3Btn) as LinearLayout? ?: return@settings null
                settingsMissingId = R.id.psRadioButton
                val psRadioButton =
                    ViewLookup.findChildViewById(settingsView, R.id.psRadioButton) as RadioButton?
                        ?: return@settings null
                settingsMissingId = R.id.resetBtn
                ViewLookup.findChildViewById(settingsView, R.id.resetBtn) as TextView? ?: return@settings null
                settingsMissingId = R.id.seekBarLeftStick
                val seekBarLeftStick =
                    ViewLookup.findChildViewById(settingsView, R.id.seekBarLeftStick) as SeekBar? ?: return@settings null
                settingsMissingId = R.id.seekBarRightStick
                val seekBarRightStick =
                    ViewLookup.findChildViewById(settingsView, R.id.seekBarRightStick) as SeekBar?
                        ?: return@settings null
                settingsMissingId = R.id.textView14
                ViewLookup.findChildViewById(settingsView, R.id.textView14) as TextView? ?: return@settings null
                settingsMissingId = R.id.textView15
                ViewLookup.findChildViewById(settingsView, R.id.textView15) as TextView? ?: return@settings null
                settingsMissingId = R.id.textView16
                ViewLookup.findChildViewById(settingsView, R.id.textView16) as TextView? ?: return@settings null
                settingsMissingId = R.id.textView18
                ViewLookup.findChildViewById(settingsView, R.id.textView18) as TextView? ?: return@settings null
                settingsMissingId = R.id.textView19
                ViewLookup.findChildViewById(settingsView, R.id.textView19) as TextView? ?: return@settings null
                settingsMissingId = R.id.xboxRadioButton
                val xboxRadioButton =
                    ViewLookup.findChildViewById(settingsView, R.id.xboxRadioButton) as RadioButton?
                        ?: return@settings null
                ModeSwitchViews(
                    settingsView as ConstraintLayout,
                    customSettingsContainer,
                    editGamepadPositionBtn,
                    gamepadModeImage,
                    gamepadModeRadioGroup,
                    hideCheckBox,
                    mode1Btn,
                    mode2Btn,
                    mode3Btn,
                    psRadioButton,
                    seekBarLeftStick,
                    seekBarRightStick,
                    xboxRadioButton
                )
            } ?: throw NullPointerException(
                "Missing required view with ID: " + settingsView.resources.getResourceName(settingsMissingId)
            )

            missingId = R.id.sticksOnboarding
            val sticksOnboardingView = ViewLookup.findChildViewById(view, R.id.sticksOnboarding) ?: return@bindViews
            var sticksMissingId = R.id.imageView8
            // The same presence check as the menu group; only the root and submit button are
            // passed on.
            val sticksOnboarding = run sticks@{
                ViewLookup.findChildViewById(sticksOnboardingView, R.id.imageView8) as ImageView? ?: return@sticks null
                sticksMissingId = R.id.imageView9
                ViewLookup.findChildViewById(sticksOnboardingView, R.id.imageView9) as ImageView? ?: return@sticks null
                sticksMissingId = R.id.submitOnboardingBtn
                val submitOnboardingBtn =
                    ViewLookup.findChildViewById(sticksOnboardingView, R.id.submitOnboardingBtn) as Button?
                        ?: return@sticks null
                OnboardingViews(sticksOnboardingView as ConstraintLayout, submitOnboardingBtn, 3)
            } ?: throw NullPointerException(
                "Missing required view with ID: " + sticksOnboardingView.resources.getResourceName(sticksMissingId)
            )

            missingId = R.id.vgamepad_feedback
            val feedback =
                ViewLookup.findChildViewById(view, R.id.vgamepad_feedback) as VirtualGamepadVisualResponseView?
                    ?: return@bindViews

            missingId = R.id.vgamepadModeOnboarding
            val modeOnboardingView = ViewLookup.findChildViewById(view, R.id.vgamepadModeOnboarding) ?: return@bindViews
            var modeOnboardingMissingId = R.id.imageView10
            // Has the same shape as the sticks group, but it checks its own children and passes a
            // different trailing argument.
            val modeOnboarding = run modeOnboarding@{
                ViewLookup.findChildViewById(modeOnboardingView, R.id.imageView10) as ImageView?
                    ?: return@modeOnboarding null
                modeOnboardingMissingId = R.id.imageView11
                ViewLookup.findChildViewById(modeOnboardingView, R.id.imageView11) as ImageView?
                    ?: return@modeOnboarding null
                modeOnboardingMissingId = R.id.submitOnboardingBtn
                val submitOnboardingBtn =
                    ViewLookup.findChildViewById(modeOnboardingView, R.id.submitOnboardingBtn) as Button?
                        ?: return@modeOnboarding null
                modeOnboardingMissingId = R.id.textView20
                ViewLookup.findChildViewById(modeOnboardingView, R.id.textView20) as TextView?
                    ?: return@modeOnboarding null
                modeOnboardingMissingId = R.id.textView21
                ViewLookup.findChildViewById(modeOnboardingView, R.id.textView21) as TextView?
                    ?: return@modeOnboarding null
                OnboardingViews(modeOnboardingView as ConstraintLayout, submitOnboardingBtn, 2)
            } ?: throw NullPointerException(
                "Missing required view with ID: " +
                    modeOnboardingView.resources.getResourceName(modeOnboardingMissingId)
            )

            // The argument order fixes the positional slots that the rest of the class reads back;
            // reordering it would break every cast.
            binding = GenericBinding(
                root,
                blackout,
                gamepadButtonsFrame,
                menu,
                settings,
                sticksOnboarding,
                feedback,
                modeOnboarding
            )
            return root
        }
        // Reached only through an early return@bindViews, with missingId naming the lookup that
        // failed.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Undoes both registrations made in onViewCreated; gamepadInput!! requires that onViewCreated
     * has run for this view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(gamepadInput!!)
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        val sharedPref =
            context.getSharedPreferences("ru.telvolin.mivivia.virtualgamepad.pref", Context.MODE_PRIVATE)

        val showModeOnboarding =
            sharedPref?.getBoolean("ru.telvolin.mivivia.virtualgamepad.main.onboarding.values.show", false)
        // The onboarding stays visible unless the stored flag is exactly true. A missing key falls
        // back to false and so shows it. The sticks panel's submit hands on to the mode panel, whose
        // submit stores the flag.
        if (showModeOnboarding != true) {
            (binding?.sixth as OnboardingViews?)?.apply {
                // Only the sticks panel is made visible here; the mode panel keeps the visibility
                // it was given elsewhere until its own submit hides it.
                root.visibility = View.VISIBLE
                // Hides the sticks panel before handing the click to ActionClickListener2 with
                // code 2.
                ViewUtils.setOnClick(submitOnboardingBtn) {
                    root.visibility = View.GONE
                    ActionClickListener2(OverlayBinding(root, root, root, 0), 2, this@VirtualGamepadFragment).onClick(it)
                }
            }

            (binding?.eighth as OnboardingViews?)?.apply {
                // Same pattern as the sticks panel, but with code 3.
                ViewUtils.setOnClick(submitOnboardingBtn) {
                    root.visibility = View.GONE
                    ActionClickListener2(OverlayBinding(root, root, root, 0), 3, this@VirtualGamepadFragment).onClick(it)
                }
            }
        }

        // this.context is non-null here because onViewCreated runs while the fragment is attached.
        val input = VirtualGamepadInput(this.context)
        gamepadInput = input
        // The input is registered before GamepadModeRequest is posted so that it is already a
        // subscriber when any reply arrives. The consumer is then built from input.mode as it
        // stands after the post returns.
        EventBus.getDefault().register(input)
        EventBus.getDefault().post(GamepadModeRequest())
        // The flag is true only for DUALSHOCK; any other mode builds the consumer with false.
        input.setCoreConsumer(JsonGamepadConsumer(input.mode == GamepadMode.DUALSHOCK))

        // Must be set before setupTouchListeners, which dereferences it with !!.
        visualResponseView = binding?.seventh as VirtualGamepadVisualResponseView?
        ((binding!!.fourth as MenuViews).streamHelperSwitch as ImageView)
            .setOnClickListener(GamepadClickHandler(this, 0))

        // All four menu items share DeferredNavigationClick, each with its own code: trackpad 0,
        // settings 1, exit 2, keyboard 3.
        val virtualTrackpadMenuItem: View = (binding!!.fourth as MenuViews).virtualTrackpadMenuItem as ImageView
        virtualTrackpadMenuItem.setOnClickListener(DeferredNavigationClick(virtualTrackpadMenuItem, this, 0))

        val settingsMenuItem: View = (binding!!.fourth as MenuViews).settingsMenuItem as ImageView
        settingsMenuItem.setOnClickListener(DeferredNavigationClick(settingsMenuItem, this, 1))

        val exitMenuItem: View = (binding!!.fourth as MenuViews).exitMenuItem as ImageView
        exitMenuItem.setOnClickListener(DeferredNavigationClick(exitMenuItem, this, 2))

        val keyboardMenuItem: View = (binding!!.fourth as MenuViews).keyboardMenuItem as ImageView
        keyboardMenuItem.setOnClickListener(DeferredNavigationClick(keyboardMenuItem, this, 3))

        // The menu item list and the settings panel both start hidden, whatever mode is restored
        // below.
        binding?.let {
            ((it.fourth as MenuViews).items as LinearLayout).visibility = View.GONE
        }
        (binding?.fifth as ModeSwitchViews?)?.root?.visibility = View.GONE

        val sharedPreferences =
            requireContext().getSharedPreferences("ru.telvolin.mivivia.virtualgamepad.pref", Context.MODE_PRIVATE)
        // Defaults to ACTION when the key is missing. ControlMode.valueOf throws
        // IllegalArgumentException if the stored name matches no constant. For example, a stored
        // "RACING" gives RACING.
        val savedModeName =
            sharedPreferences?.getString("ru.telvolin.mivivia.virtualgamepad.configuration.mode", ControlMode.ACTION.name)
        val savedMode = savedModeName?.let { ControlMode.valueOf(it) } ?: ControlMode.ACTION

        // Each branch inflates into the buttons frame with a non-null root, so the layout is
        // attached to that frame, and each branch highlights the matching mode button.
        when (savedMode) {
            // ACTION inflates the mode_1 layout and RACING inflates mode_2, as the mode buttons
            // (GamepadClickHandler) that save them do.
            ControlMode.ACTION -> {
                layoutInflater.inflate(
                    R.layout.virtual_gamepad_mode_1,
                    binding?.third as FrameLayout?
                )
                highlightMode(R.id.mode1Btn)
            }

            ControlMode.RACING -> {
                layoutInflater.inflate(
                    R.layout.virtual_gamepad_mode_2,
                    binding?.third as FrameLayout?
                )
                highlightMode(R.id.mode2Btn)
            }

            ControlMode.CUSTOM -> {
                // With a root given, inflate returns the frame itself, so post queues
                // setupTouchListeners on the frame. It runs after the frame's pending work, in
                // addition to the direct call near the end of onViewCreated, and each call
                // replaces the earlier listeners.
                layoutInflater
                    .inflate(
                        R.layout.virtual_gamepad_custom_mode,
                        binding?.third as FrameLayout?
                    )
                    .post {
                        setupTouchListeners()
                    }
                // Prepares the frame for the custom layout; the non-null cast throws if binding is
                // null.
                setupButtonsFrame(binding?.third as FrameLayout)

                (binding?.fifth as ModeSwitchViews?)?.run {
                    // Only CUSTOM shows the custom settings and hides the mode image; setModeImage
                    // makes the image visible again.
                    customSettingsContainer.isVisible = true
                    gamepadModeImage.isGone = true
                }

                highlightMode(R.id.mode3Btn)

                (binding?.fifth as ModeSwitchViews?)?.let {
                    // The edit-position button is wired only in CUSTOM; in the other modes it has
                    // no click handler from this method.
                    ViewUtils.setOnClick(it.editGamepadPositionBtn, GamepadClickHandler(this, 1))
                }
            }
        }

        (binding?.fifth as ModeSwitchViews?)?.let {
            // The three mode buttons share GamepadClickHandler with codes 2, 3 and 4; codes 0 and
            // 1 are used by the stream helper switch and the edit button.
            ViewUtils.setOnClick(it.mode1Btn, GamepadClickHandler(this, 2))
        }
        (binding?.fifth as ModeSwitchViews?)?.let {
            ViewUtils.setOnClick(it.mode2Btn, GamepadClickHandler(this, 3))
        }
        (binding?.fifth as ModeSwitchViews?)?.let {
            ViewUtils.setOnClick(it.mode3Btn, GamepadClickHandler(this, 4))
        }

        (binding?.fifth as ModeSwitchViews?)?.gamepadModeRadioGroup?.setOnCheckedChangeListener(
            GamepadModeRadioListener(this)
        )

        (binding?.fifth as ModeSwitchViews?)?.hideCheckBox?.setOnCheckedChangeListener(
            CheckedChangeListener(1, this)
        )

        (binding?.fifth as ModeSwitchViews?)?.seekBarRightStick?.run {
            // The range 1..100 is set before the progress, so 50 lies inside it. The listener is
            // attached last, so setting the initial 50 fires no callback. SeekBar.min needs API 26
            // or higher.
            max = 100
            min = 1
            progress = 50
            setOnSeekBarChangeListener(GamepadSeekBarListener(1))
        }

        (binding?.fifth as ModeSwitchViews?)?.seekBarLeftStick?.run {
            // Same setup as the right stick, with listener index 0 instead of 1.
            max = 100
            min = 1
            progress = 50
            setOnSeekBarChangeListener(GamepadSeekBarListener(0))
        }

        // This runs for every mode. Each id in GamepadLayoutConfiguration.getButtons() must exist in
        // the inflated layout, or the !! in setupTouchListeners throws.
        setupTouchListeners()
        // This fragment is registered before QualityPolicyRequest is posted, so onStreamQuality
        // can receive a StreamQualityResponse.
        EventBus.getDefault().register(this)
        EventBus.getDefault().post(QualityPolicyRequest())
        // Runs after the radio listener is set and the mode layout is inflated. Checking a radio
        // button there can fire GamepadModeRadioListener whenever the checked button changes.
        applyGamepadMode()
        // Runs last, once the trigger views are in the inflated hierarchy.
        bindTriggers(view, gamepadInput)
    }

    /**
     * Looks up each configured id in the whole fragment view and gives it a fresh touch listener
     * that feeds gamepadInput and visualResponseView. Calling it again replaces the earlier
     * listener on each view.
     */
    fun setupTouchListeners() {
        GamepadLayoutConfiguration.getButtons().forEach { id ->
            val view = requireView().findViewById<View>(id)!!
            view.setOnTouchListener(
                VirtualGamepadTouchListener(view, gamepadInput!!, visualResponseView!!)
            )
        }
    }

    /**
     * ThreadMode.POSTING delivers on whichever thread posts the response, without switching
     * threads.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onStreamQuality(res: StreamQualityResponse) {
    }

    /**
     * Reads the saved GamepadMode, defaulting to XBOX, and rebinds the buttons in the frame for
     * it. It then syncs the radio group and trigger labels and announces the mode on EventBus.
     * valueOf throws IllegalArgumentException for a stored name that is not a GamepadMode.
     */
    fun applyGamepadMode() {
        val sharedPreferences = requireContext().getSharedPreferences(
            "ru.telvolin.mivivia.virtualgamepad.pref",
            Context.MODE_PRIVATE
        )

        val gamepadModeString =
            sharedPreferences?.getString("ru.telvolin.mivivia.virtualgamepad.mode.value", GamepadMode.XBOX.name)

        val mode = GamepadMode.valueOf(gamepadModeString ?: GamepadMode.XBOX.name)

        // Uses the same id list as setupTouchListeners, so both act on one set of buttons.
        bindGamepadButtons(binding!!.third as FrameLayout, mode, GamepadLayoutConfiguration.getButtons())

        // view is null once the view is destroyed; the labels are then skipped through the safe
        // calls.
        val l2 = view?.findViewById<TriggerView>(R.id.l2TriggerView)
        val r2 = view?.findViewById<TriggerView>(R.id.r2TriggerView)

        // The when covers both GamepadMode constants: XBOX labels the triggers LT/RT and DUALSHOCK
        // labels them L2/R2.
        when (mode) {
            GamepadMode.XBOX -> {
                (binding?.fifth as ModeSwitchViews?)?.xboxRadioButton?.isChecked = true
                l2?.setLabel("LT")
                r2?.setLabel("RT")
            }

            GamepadMode.DUALSHOCK -> {
                (binding?.fifth as ModeSwitchViews?)?.psRadioButton?.isChecked = true
                l2?.setLabel("L2")
                r2?.setLabel("R2")
            }
        }

        // Posted after the UI is updated, so subscribers see the mode that the screen already
        // shows.
        EventBus.getDefault().post(ChangeGamepadModeRequest(mode))
    }

    /**
     * Gives the chosen button the selected drawable and the other two the plain one. For example,
     * mode2Btn marks mode2 as selected and resets mode1 and mode3. An id outside the list still
     * gets the selected drawable if found, while all three mode buttons are reset.
     */
    fun highlightMode(selectedBtnId: Int) {
        val modeButtons = listOf(
            R.id.mode1Btn,
            R.id.mode2Btn,
            R.id.mode3Btn
        )

        // Lookups go through view?, so the call does nothing once the fragment's view is gone.
        view?.findViewById<View>(selectedBtnId)?.background =
            resources.getDrawable(R.drawable.round_input_selected, null)

        modeButtons.filterNot { it == selectedBtnId }.forEach { btnId ->
            view?.findViewById<View>(btnId)?.background =
                resources.getDrawable(R.drawable.round_input, null)
        }
    }

    /**
     * Makes the mode image visible and replaces its drawable. This undoes the hiding done in the
     * CUSTOM branch.
     */
    fun setModeImage(imageRes: Int) {
        (binding?.fifth as ModeSwitchViews?)?.run {
            this.gamepadModeImage.isVisible = true
            this.gamepadModeImage.setImageDrawable(this.gamepadModeImage.resources.getDrawable(imageRes, null))
        }
    }
}
