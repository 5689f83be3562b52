/*
 * The binding is inflated in onCreateView; onViewCreated fills the frame with the editor's
 * controls and wires touch and button listeners that receive this fragment. updateLayout is public
 * so callers outside can reposition the controls, and the binding is dropped in onDestroyView so
 * no view reference outlives the view.
 */
package ru.telvolin.mivivia_tv.phone.ui.stream

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.gamepad2.GamepadButtonTouchListener
import app.gamepad2.GamepadConfigClickListener
import app.gamepad2.GamepadPositionUpdater
import app.gamepad2.ModeChangeHandler
import app.gamepad2.OnboardingDismissListener
import app.gamepad2.VirtualGamepadCustomModeArgs
import app.gamepad3.refreshFrame
import app.gamepad3.setupButtonsFrame
import app.mapping.ViewUtils
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.databinding.FragmentVirtualGamepadCustomModeBinding

/**
 * The editor of the virtual gamepad's custom layout (reached from the custom mode's edit button
 * with the gamepad mode): the controls are dragged into place and pinched to size; the layout is
 * saved, reset or left. An onboarding panel explains the editing until it is dismissed once.
 */
class VirtualGamepadCustomModeFragment : Fragment() {

    val args: VirtualGamepadCustomModeArgs by navArgs()

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: FragmentVirtualGamepadCustomModeBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentVirtualGamepadCustomModeBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView has set it by now, since onViewCreated runs after it returns.
        val binding = binding!!
        // Inflating with the frame as root attaches the controls to it, so they are in place when
        // setupButtonsFrame is called on the frame.
        layoutInflater.inflate(R.layout.virtual_gamepad_custom_mode, binding.frame)
        setupButtonsFrame(binding.frame)
        // One listener handles all of the frame's touches; its last two callbacks show and hide
        // the scale indicator.
        binding.frame.setOnTouchListener(
            GamepadButtonTouchListener(
                GamepadPositionUpdater(this, 0),
                GamepadPositionUpdater(this, 1),
                ModeChangeHandler(0, this),
                { binding.scaleIndicator.isVisible = true },
                { binding.scaleIndicator.isVisible = false },
            )
        )
        // The three buttons share one listener class and differ only in the index passed: 0 for
        // close, 1 for save, 2 for reset.
        ViewUtils.setClickListener(binding.closeBtn, GamepadConfigClickListener(this, 0))
        ViewUtils.setClickListener(binding.saveBtn, GamepadConfigClickListener(this, 1))
        ViewUtils.setClickListener(binding.resetBtn, GamepadConfigClickListener(this, 2))

        val prefs = requireContext().getSharedPreferences("ru.telvolin.mivivia.virtualgamepad.pref", Context.MODE_PRIVATE)
        // The flag defaults to false, so the panel shows until true is stored under this key in
        // this preference file.
        binding.onboardingContainer.isVisible =
            !prefs.getBoolean("ru.telvolin.mivivia.virtualgamepad.edit.onboarding.values.show", false)
        ViewUtils.setClickListener(binding.onboardingAccessiblyBtn, OnboardingDismissListener(this, binding, 0))
    }

    /** Places the controls where the current layout says (after a reset). */
    fun updateLayout() {
        // Does nothing once the view is gone, as binding is null then.
        binding?.frame?.let(::refreshFrame)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the destroyed views can be collected while the fragment
        // itself lives on.
        binding = null
    }
}
