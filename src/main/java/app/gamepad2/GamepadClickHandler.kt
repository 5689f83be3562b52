/*
 * Handles clicks on the virtual gamepad screen, and the constructor's selector chooses the action.
 * Selector 0 toggles the configuration menu overlay, 1 opens the edit screen for the stored
 * controller layout, and 2, 3 or any other value switch to the ACTION, RACING or CUSTOM
 * configuration mode. Each mode branch follows one sequence: save the mode name in
 * virtualgamepad.pref, clear the third binding frame, inflate that mode's layout into it, then
 * refresh the fragment's highlight, touch listeners and triggers. The custom branch gives its edit
 * button a new handler with selector 1, so this class also serves that navigation.
 */
package app.gamepad2

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.navigation.fragment.findNavController
import app.gamepad3.setupButtonsFrame
import app.mapping.ViewUtils
import app.ui.binding.ModeSwitchViews
import menu.MenuViews
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.phone.ui.stream.VirtualGamepadFragment
import ru.telvolin.remoteplay.input.model.GamepadMode

class GamepadClickHandler(
    private val fragment: VirtualGamepadFragment,
    private val selector: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (selector) {
            0 -> {
                // The binding!! and the hard cast throw if the binding is null or fourth is not
                // MenuViews. The later lookups use safe casts and just skip their step instead.
                val rightButtons = fragment.binding!!.fourth
                val menu = rightButtons as MenuViews
                val rightFrame = menu.items
                val closeIcon: android.graphics.drawable.Drawable

                // Toggles the configuration menu between shown and hidden
                when (rightFrame.visibility) {
                    // When the menu is hidden, this shows it, swaps the settings icon for a close
                    // icon, shows the mode switch panel and the second frame, and dims the third
                    // frame with background_dark_alfa_85.
                    View.GONE -> {
                        val settingsIcon = (fragment.binding?.fourth as? MenuViews)?.settingsMenuItem
                        if (settingsIcon != null) {
                            closeIcon =
                                fragment.resources.getDrawable(R.drawable.ic_close_gamepad_config, null)
                            settingsIcon.setImageDrawable(closeIcon)
                        }
                        rightFrame.visibility = View.VISIBLE

                        (fragment.binding?.fifth as? ModeSwitchViews)?.root?.visibility = View.VISIBLE

                        val dimColor =
                            fragment.resources.getColor(R.color.background_dark_alfa_85, null)
                        (fragment.binding?.second as? FrameLayout)?.visibility = View.VISIBLE
                        (fragment.binding?.third as? FrameLayout)?.setBackgroundColor(dimColor)
                    }


                    // When the menu is shown, this undoes each step of the GONE branch, restoring
                    // the parameters icon and a transparent background. An INVISIBLE frame matches
                    // neither branch and throws.
                    View.VISIBLE -> {
                        val settingsIcon = (fragment.binding?.fourth as? MenuViews)?.settingsMenuItem
                        if (settingsIcon != null) {
                            closeIcon = fragment.resources.getDrawable(R.drawable.ic_parameters, null)
                            settingsIcon.setImageDrawable(closeIcon)
                        }
                        rightFrame.visibility = View.GONE

                        (fragment.binding?.fifth as? ModeSwitchViews)?.root?.visibility = View.GONE

                        (fragment.binding?.second as? FrameLayout)?.visibility = View.GONE
                        (fragment.binding?.third as? FrameLayout)?.setBackgroundColor(Color.TRANSPARENT)
                    }


                    else -> throw IllegalStateException("Cannot show/hide menu")
                }
            }

            1 -> {

                val navController = fragment.findNavController()


                val context = fragment.requireContext()
                val sharedPrefs = context.getSharedPreferences("ru.telvolin.mivivia.virtualgamepad.pref", 0)

                // A missing key falls back to XBOX. A stored string that names no GamepadMode
                // constant makes valueOf throw IllegalArgumentException.
                val gamepadMode = GamepadMode.valueOf(
                    sharedPrefs?.getString("ru.telvolin.mivivia.virtualgamepad.mode.value", "XBOX") ?: "XBOX"
                )


                // The mode read here is the one GamepadModeRadioListener writes under the same
                // key.
                val action = GamepadModeEditAction(gamepadMode)


                navController.navigate(action)
            }

            2 -> {

                val context = fragment.requireContext()
                // Selector 2 selects ACTION mode, using virtual_gamepad_mode_1, mode1Btn and the
                // action mode image.
                val mode = ConfigurationMode.ACTION
                context
                    .getSharedPreferences("ru.telvolin.mivivia.virtualgamepad.pref", Context.MODE_PRIVATE)
                    ?.edit()
                    ?.apply {
                        // The inner apply() resolves to SharedPreferences.Editor.apply, which
                        // updates the in-memory preferences at once and writes to disk in the
                        // background.
                        putString("ru.telvolin.mivivia.virtualgamepad.configuration.mode", mode.name)
                        apply()
                    }

                (fragment.binding?.fifth as? ModeSwitchViews)?.customSettingsContainer?.visibility = View.GONE

                (fragment.binding?.third as? FrameLayout)?.removeAllViews()

                fragment.layoutInflater.inflate(
                    R.layout.virtual_gamepad_mode_1,
                    fragment.binding?.third as? FrameLayout
                )

                // These calls run after inflation, so they find the newly attached layout in
                // place.
                fragment.highlightMode(R.id.mode1Btn)
                fragment.setupTouchListeners()
                fragment.setModeImage(R.drawable.gamepad_action_mod_img)
                fragment.applyGamepadMode()
                VirtualGamepadFragment.bindTriggers(fragment.requireView(), fragment.gamepadInput)
            }

            3 -> {
                val context = fragment.requireContext()
                // Selector 3 selects RACING mode, with the same steps as ACTION but using
                // virtual_gamepad_mode_2, mode2Btn and the race mode image.
                val mode = ConfigurationMode.RACING
                context
                    .getSharedPreferences("ru.telvolin.mivivia.virtualgamepad.pref", Context.MODE_PRIVATE)
                    ?.edit()
                    ?.apply {
                        putString("ru.telvolin.mivivia.virtualgamepad.configuration.mode", mode.name)
                        apply()
                    }

                (fragment.binding?.fifth as? ModeSwitchViews)?.customSettingsContainer?.visibility = View.GONE

                (fragment.binding?.third as? FrameLayout)?.removeAllViews()

                fragment.layoutInflater.inflate(
                    R.layout.virtual_gamepad_mode_2,
                    fragment.binding?.third as? FrameLayout
                )

                fragment.highlightMode(R.id.mode2Btn)
                fragment.setupTouchListeners()
                fragment.setModeImage(R.drawable.gamepad_race_mode_img)
                fragment.applyGamepadMode()
                VirtualGamepadFragment.bindTriggers(fragment.requireView(), fragment.gamepadInput)
            }

            else -> {
                val context = fragment.requireContext()
                // Every remaining selector selects CUSTOM mode. This branch shows the custom
                // settings container and hides the mode image instead of setting one.
                val mode = ConfigurationMode.CUSTOM
                context
                    .getSharedPreferences("ru.telvolin.mivivia.virtualgamepad.pref", Context.MODE_PRIVATE)
                    ?.edit()
                    ?.apply {
                        putString("ru.telvolin.mivivia.virtualgamepad.configuration.mode", mode.name)
                        apply()
                    }

                (fragment.binding?.fifth as? ModeSwitchViews)?.customSettingsContainer?.visibility = View.VISIBLE
                (fragment.binding?.fifth as? ModeSwitchViews)?.gamepadModeImage?.visibility = View.GONE

                (fragment.binding?.third as? FrameLayout)?.removeAllViews()

                fragment.highlightMode(R.id.mode3Btn)

                fragment.layoutInflater.inflate(
                    R.layout.virtual_gamepad_custom_mode,
                    fragment.binding?.third as? FrameLayout
                )


                // Unlike the safe casts around it, binding!! and this cast throw if the binding or
                // the third frame is absent.
                setupButtonsFrame(fragment.binding!!.third as FrameLayout)
                fragment.setupTouchListeners()
                fragment.applyGamepadMode()

                (fragment.binding?.fifth as? ModeSwitchViews)?.editGamepadPositionBtn?.let {
                    // Selector 1 makes this button open the edit screen through the second branch
                    // of this handler.
                    ViewUtils.setOnClick(it, GamepadClickHandler(fragment, 1))
                }

                VirtualGamepadFragment.bindTriggers(fragment.requireView(), fragment.gamepadInput)
            }
        }
    }


}
