/*
 * Saves a virtual stick's sensitivity whenever the user drags its seek bar, writing one int per
 * stick into the virtual gamepad's private preferences file.
 */
package gamepad

import android.content.Context
import android.widget.SeekBar
import androidx.core.content.edit

/**
 * Keeps the sensitivity the user sets for a virtual stick ([stick] 0: left, 1: right; 1 to 100) in
 * the virtual gamepad's preferences.
 */
class GamepadSeekBarListener(private val stick: Int) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Progress set from code is ignored, so restoring the bar's position never rewrites the
        // stored value.
        if (!fromUser) return
        // The key ends with the stick index, so stick 1 stores under a key ending in
        // sensitivity.1. Each drag step writes asynchronously through edit's default apply.
        seekBar.context.getSharedPreferences("ru.telvolin.mivivia.virtualgamepad.pref", Context.MODE_PRIVATE)
            .edit { putInt("ru.telvolin.mivivia.virtualgamepad.stick.sensitivity.$stick", progress) }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
