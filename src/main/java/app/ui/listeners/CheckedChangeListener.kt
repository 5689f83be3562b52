/*
 * Routes a CompoundButton check change to one target, chosen by type, with ref cast to whatever
 * that type expects. Type 0 forwards the change to a Chip's private listener, read through
 * reflection. Type 1 hides or shows a fragment's tooltip frame, and type 2 steps an
 * IndeterminateCheckBox's state. Any other type updates an MTSCellSwitch and calls its private
 * callback.
 */
package app.ui.listeners

import android.widget.CompoundButton
import android.widget.FrameLayout
import ru.telvolin.design.IndeterminateCheckBoxState as CheckState
import com.google.android.material.chip.Chip
import ru.telvolin.design.IndeterminateCheckBox
import ru.telvolin.design.cells.MTSCellSwitch
import ru.telvolin.mivivia_tv.phone.ui.stream.VirtualGamepadFragment

class CheckedChangeListener(
    val type: Int,
    val ref: Any,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        when (type) {
            CheckedChangeListener.TYPE_CHIP -> {
                // Hands the change to the chip's own listener, which Chip keeps private.
                val listener = Chip::class.java.getDeclaredField("onCheckedChangeListener")
                    .apply { isAccessible = true }.get(ref) as CompoundButton.OnCheckedChangeListener?
                listener?.onCheckedChanged(button, checked)
                return
            }

            CheckedChangeListener.TYPE_VOLUME_TOOLTIP_VISIBILITY -> {
                val fragment = ref as VirtualGamepadFragment
                // Checked hides the tooltip with View.GONE (8); unchecked shows it with
                // View.VISIBLE (0).
                if (checked) {
                    val tooltip = fragment.binding?.third as FrameLayout?
                    tooltip?.visibility = 8
                    return
                }
                val tooltip2 = fragment.binding?.third as FrameLayout?
                tooltip2?.visibility = 0
                return
            }

            CheckedChangeListener.TYPE_INDETERMINATE_STATE -> {
                val box = ref as IndeterminateCheckBox
                // The step goes by ordinal and ignores the button's checked value. Ordinal 0
                // becomes CHECKED, ordinals 1 and 2 become UNCHECKED, and any other ordinal leaves
                // the state unchanged.
                when (box.state.ordinal) {
                    0 -> box.state = CheckState.CHECKED
                    1 -> box.state = CheckState.UNCHECKED
                    2 -> box.state = CheckState.UNCHECKED
                }
                return
            }

            else -> {
                val switch: MTSCellSwitch = ref as MTSCellSwitch

                // The switch's stored state follows the button before the callback runs, so the
                // callback sees the updated switchChecked.
                switch.switchChecked = checked
                // The cell's change callback, which MTSCellSwitch keeps private.
                @Suppress("UNCHECKED_CAST")
                val onSwitchCheckedChange = MTSCellSwitch::class.java.getDeclaredField("onCheckedChangeListener")
                    .apply { isAccessible = true }.get(switch) as ((Boolean) -> Unit)?
                if (onSwitchCheckedChange != null) {
                    onSwitchCheckedChange(checked)
                    return
                }
                return
            }
        }
    }

    private companion object {
        private const val TYPE_CHIP = 0
        private const val TYPE_VOLUME_TOOLTIP_VISIBILITY = 1
        private const val TYPE_INDETERMINATE_STATE = 2
    }
}
