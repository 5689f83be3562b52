/*
 * A list cell that inflates a Switch into the inherited right block and keeps two flags, checked
 * and enabled, in step with it. The flags start from styled attributes and survive instance-state
 * save and restore through FlagSavedState. The setters write straight through to the Switch. The
 * Switch's own change listener is attached only in a main-looper task posted from initViews.
 */
package ru.telvolin.design.cells

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import app.savedstate.FlagSavedState
import nc.CellAttrs
import ru.telvolin.design.Switch
import ru.telvolin.mivivia.R

public open class MTSCellSwitch(
    context: Context,
    attrs: AttributeSet?
) : MTSCell(context, attrs, 0) {

    public var switchChecked: Boolean = false
        set(value) {
            field = value
            // The lookup is by id with a safe call, so before the Switch is in the hierarchy only
            // the field is stored.
            findViewById<Switch>(R.id.cellSwitch)?.isChecked = value
        }

    public var switchEnabled: Boolean = true
        set(value) {
            field = value
            findViewById<Switch>(R.id.cellSwitch)?.isEnabled = value
        }

    private var onCheckedChangeListener: ((Boolean) -> Unit)? = null

    public lateinit var switchView: Switch

    public fun setOnCheckedChangeListener(listener: (Boolean) -> Unit) {
        onCheckedChangeListener = listener
    }

    public final override fun initViews() {
        super.initViews()
        switchView = LayoutInflater.from(context).inflate(R.layout.mts_cell_switch, null, false)
            .run { this as Switch }
        binding.rightBlock.addView(switchView)

        // Until this posted task runs, the Switch has no listener, so check changes made earlier
        // never reach onCheckedChangeListener.
        Handler(Looper.getMainLooper()).post {
            switchView.setOnCheckedChangeListener { _, isChecked ->
                onCheckedChangeListener?.invoke(isChecked)
            }
            switchView.isClickable = true
        }
    }

    public final override fun applyAttributes(context: Context, attrs: AttributeSet?) {
        super.applyAttributes(context, attrs)
        context.obtainStyledAttributes(attrs, CellAttrs.switchCellAttrs).run {
            try {
                // Index 1 is read as enabled and index 0 as checked; absent attributes give
                // enabled true and checked false.
                switchEnabled = getBoolean(1, true)
                switchChecked = getBoolean(0, false)
            } finally {
                recycle()
            }
        }
    }

    public final override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is FlagSavedState) {
            super.onRestoreInstanceState(state.superState)
            // The visible slot carries the checked flag, matching what onSaveInstanceState writes.
            switchChecked = state.visible
            switchEnabled = state.enabled
        } else {
            // Any other state goes to the superclass unchanged, and both switch flags keep their
            // current values.
            super.onRestoreInstanceState(state)
        }
    }

    public final override fun onSaveInstanceState(): Parcelable {
        return FlagSavedState(super.onSaveInstanceState()).apply {
            visible = switchChecked
            enabled = switchEnabled
        }
    }

}
