/*
 * Extends the AppCompat check box with a three-value state (unchecked, checked and indeterminate)
 * that chooses the button drawable and is kept across instance saving. Outside listeners are
 * stored rather than registered: the platform is always given the internal checkListener, and
 * changes to state forward to the stored listener. onAttachedToWindow refreshes the drawable and
 * registers the internal listener again.
 */
package ru.telvolin.design

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.CompoundButton
import ru.telvolin.design.IndeterminateCheckBoxState as CheckBoxState
import app.modal.IntSavedState
import listeners.CheckListener
import ru.telvolin.mivivia.R
import androidx.appcompat.widget.AppCompatCheckBox as DeviceInfo

open class IndeterminateCheckBox(
        context: Context,
        attrs: AttributeSet? = null,
    ) : DeviceInfo(context, attrs) {

    private val checkListener = CheckListener(2, this)

    private var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    open var state: CheckBoxState = CheckBoxState.UNCHECKED
        set(value) {
            // Only a real change notifies. The listener receives isChecked rather than the new
            // state, so a move between CHECKED and INDETERMINATE reports whatever the check flag
            // currently holds.
            if (field != value) {
                field = value
                checkedChangeListener?.onCheckedChanged(this, isChecked)
                updateButtonDrawable()
            }
        }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateButtonDrawable()
        setOnCheckedChangeListener(checkListener)
    }

    fun updateButtonDrawable() {
        val checkBoxButton: Drawable? = when (state) {
            CheckBoxState.UNCHECKED -> context.getDrawable(R.drawable.ic_mts_check_box_off_selector)
            CheckBoxState.CHECKED -> context.getDrawable(R.drawable.ic_mts_check_box_on_selector)
            CheckBoxState.INDETERMINATE -> context.getDrawable(R.drawable.ic_mts_check_box_indeterminate_selector)
        }
        setButtonDrawable(checkBoxButton)
    }

    final override fun onRestoreInstanceState(state: Parcelable) {
        // Precondition: the restored Parcelable must be an IntSavedState; any other type throws
        // ClassCastException.
        val savedState = state as IntSavedState
        super.onRestoreInstanceState(savedState.superState)
        // The ordinal is mapped back, and unknown values fall to UNCHECKED (for example, 7 gives
        // UNCHECKED). Assigning through the setter fires the stored listener if the value differs.
        this.state = when (savedState.position) {
            CheckBoxState.CHECKED.ordinal -> CheckBoxState.CHECKED
            CheckBoxState.INDETERMINATE.ordinal -> CheckBoxState.INDETERMINATE
            else -> CheckBoxState.UNCHECKED
        }
    }

    final override fun onSaveInstanceState(): Parcelable {
        return super.onSaveInstanceState().let {
            IntSavedState(it).apply {
                // Only the ordinal is saved, so reordering the enum changes what a saved value
                // restores to.
                position = state.ordinal
            }
        }
    }

    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        // Passing the internal listener leaves the stored one unchanged, and null clears it. super
        // always receives checkListener.
        if (checkListener != listener) {
            checkedChangeListener = listener
        }
        super.setOnCheckedChangeListener(checkListener)
    }

    companion object {
        val DEFAULT_STATE = CheckBoxState.UNCHECKED.ordinal
    }
}
