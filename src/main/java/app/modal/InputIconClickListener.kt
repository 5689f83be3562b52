/*
 * Runs the Input's main button action for kind 0 and its state button action otherwise; an unset
 * action does nothing.
 */
package app.modal

import android.view.View
import ru.telvolin.design.Input

internal class InputIconClickListener(val input: Input, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> input.mainButtonAction?.invoke()
            else -> input.stateButtonAction?.invoke()
        }
    }
}
