/*
 * Only kind 2 does anything: it casts owner to IndeterminateCheckBox and sets its state from the
 * new flag. Any other kind ignores the change.
 */
package listeners

import android.widget.CompoundButton
import ru.telvolin.design.IndeterminateCheckBox
import ru.telvolin.design.IndeterminateCheckBoxState

/**
 * Check-change listener; [kind] 2 maps an IndeterminateCheckBox's platform checked flag onto its
 * three-way state (a click on an indeterminate box checks it).
 */
class CheckListener(
    private val kind: Int,
    private val owner: Any,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The platform flag has only two values, so this listener never sets INDETERMINATE.
        if (kind == 2) {
            (owner as IndeterminateCheckBox).state =
                if (isChecked) IndeterminateCheckBoxState.CHECKED else IndeterminateCheckBoxState.UNCHECKED
        }
    }
}
