/*
 * Holds the settings panel's views as fields supplied to the constructor and does no view lookup
 * of its own. getRoot returns the ConstraintLayout the binding was built with.
 */
package app.ui.binding

import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import ru.telvolin.design.Button

/**
 * The views of the virtual gamepad's settings panel (mode buttons, gamepad type, stick
 * sensitivity), bound by the fragment that includes it.
 */
class ModeSwitchViews(
    private val rootView: ConstraintLayout,
    val customSettingsContainer: LinearLayout,
    val editGamepadPositionBtn: Button,
    val gamepadModeImage: ImageView,
    val gamepadModeRadioGroup: RadioGroup,
    val hideCheckBox: CheckBox,
    val mode1Btn: LinearLayout,
    val mode2Btn: LinearLayout,
    val mode3Btn: LinearLayout,
    val psRadioButton: RadioButton,
    val seekBarLeftStick: SeekBar,
    val seekBarRightStick: SeekBar,
    val xboxRadioButton: RadioButton,
) : ViewBinding {
    /**
     * The narrowed return type is a legal override, so callers holding a ModeSwitchViews get a
     * ConstraintLayout without a cast, while ViewBinding users still see a View.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
