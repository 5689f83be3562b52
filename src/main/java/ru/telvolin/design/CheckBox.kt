/*
 * Builds a horizontal row with a checkbox, a title and a description, inflated from a binding
 * layout, plus an error mode that hides the real checkbox and shows a static image instead. The
 * init block inflates the layout before it applies XML attributes, because every setter writes
 * through binding. The checked value is always read from the inner widget, and a real change made
 * through setChecked clears the error state. Enabled state is mirrored in a private flag that
 * isEnabled returns and that gates taps on the fake image. View state goes into CheckBoxSavedState
 * and comes back inside a posted block.
 */
package ru.telvolin.design

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import ru.telvolin.design.checkbox.R
import ru.telvolin.design.checkbox.databinding.MtsCheckBoxItemLayoutBinding

public class CheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var description: String? = null
    private var title: String? = null
    /**
     * setChecked writes this field, but isChecked() ignores it and asks the inner widget instead.
     */
    private var isChecked: Boolean = false
    /**
     * isEnabled() returns this flag, and the fake image's click handler checks it.
     */
    private var checkBoxEnabled = true
    private lateinit var binding: MtsCheckBoxItemLayoutBinding

    /**
     * Setting this reapplies checkbox visibility, text colors and the error image. Colors follow
     * the error palette only while the box is checked and use NONE's colors otherwise. For
     * example, ERROR while unchecked shows the fake image with the error_off drawable but keeps
     * text_primary on the title.
     */
    public var errorState = CheckBoxState.NONE
        set(value) {
            field = value
            // In the error state a static image replaces the real checkbox
            val isFakeCheckBoxUsed = errorState == CheckBoxState.ERROR

            binding.checkBox.isGone = isFakeCheckBoxUsed
            binding.fakeCheckBox.isVisible = isFakeCheckBoxUsed
            binding.checkboxTitle.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (isChecked()) errorState.titleColor else CheckBoxState.NONE.titleColor
                )
            )
            binding.checkboxDescription.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (isChecked()) errorState.descriptionColor else CheckBoxState.NONE.descriptionColor
                )
            )

            if (isFakeCheckBoxUsed) {
                binding.fakeCheckBox.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        if (isChecked()) R.drawable.ic_mts_check_box_error_on
                        else R.drawable.ic_mts_check_box_error_off
                    )
                )
            }
        }

    /**
     * initView must run first, because the setters that readAttributes calls touch binding.
     */
    init {
        initView()
        readAttributes(attrs)
    }

    override fun onSaveInstanceState(): Parcelable? {
        val state = CheckBoxSavedState(super.onSaveInstanceState())
        state.isEnabled = isEnabled
        state.isChecked = isChecked()
        state.title = title
        state.description = description
        state.errorState = errorState

        return state
    }

    override fun onRestoreInstanceState(savedState: Parcelable) {
        if (savedState is CheckBoxSavedState) {
            super.onRestoreInstanceState(savedState.superState)
            // The values are applied on a later main-thread turn. setChecked runs before
            // errorState is set, so a restored error is not wiped by the reset that a checked
            // change triggers.
            post {
                isEnabled = savedState.isEnabled
                setChecked(savedState.isChecked)
                setTitle(savedState.title)
                setDescription(savedState.description)
                errorState = savedState.errorState
            }
        } else {
            super.onRestoreInstanceState(savedState)
        }
    }

    /**
     * The title color depends only on the enabled flag (text_primary or text_secondary) and
     * replaces any color the errorState setter applied earlier.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        checkBoxEnabled = enabled
        binding.checkboxTitle.setTextColor(
            if (checkBoxEnabled) ContextCompat.getColor(context, R.color.text_primary)
            else ContextCompat.getColor(context, R.color.text_secondary)
        )
        binding.checkBox.isEnabled = checkBoxEnabled
    }

    override fun isEnabled(): Boolean {
        return checkBoxEnabled
    }

    public fun isChecked(): Boolean = binding.checkBox.isChecked

    /**
     * Only a real change of the inner widget resets errorState to NONE. Setting the same value
     * again leaves a shown error in place.
     */
    public fun setChecked(checked: Boolean) {
        isChecked = checked
        val currentState = binding.checkBox.isChecked

        binding.checkBox.isChecked = checked
        if (currentState != checked) {
            errorState = CheckBoxState.NONE
        }
    }

    public fun getDescription(): String? =
        description

    public fun setDescription(description: String?) {
        this.description = description
        binding.checkboxDescription.showIfNotBlank(this.description)
    }

    public fun getTitle(): String? =
        title

    public fun setTitle(title: String?) {
        this.title = title
        binding.checkboxTitle.showIfNotBlank(this.title)
    }

    /**
     * The listener sits on the inner widget, so it also fires for changes made through setChecked,
     * not only for taps.
     */
    public fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        binding.checkBox.setOnCheckedChangeListener(listener)
    }

    /**
     * CheckBoxGroup reads this inner widget's checked value and forwards clicks to it.
     */
    public fun getCheckBox(): android.widget.CheckBox = binding.checkBox

    private fun initView() {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val paddingVertical = resources.getDimensionPixelOffset(R.dimen.mts_check_box_padding_vertical)
        setPadding(0, paddingVertical, 0, paddingVertical)

        binding = MtsCheckBoxItemLayoutBinding.inflate(LayoutInflater.from(context), this)
        // In error mode the real checkbox is gone, so this tap toggles it directly. The tap is
        // ignored while the flag is false.
        binding.fakeCheckBox.setOnClickListener {
            if (!checkBoxEnabled) return@setOnClickListener
            setChecked(!isChecked())
            errorState = CheckBoxState.NONE
        }
    }

    private fun readAttributes(attrs: AttributeSet?) {
        // Attributes go through the public setters so they render the same way as runtime calls.
        // The defaults are unchecked and enabled, and recycle runs even if a read throws.
        context.obtainStyledAttributes(attrs, R.styleable.CheckBox).apply {
            try {
                setTitle(getString(R.styleable.CheckBox_checkBoxTitle))
                setDescription(getString(R.styleable.CheckBox_checkBoxDescription))
                setChecked(getBoolean(R.styleable.CheckBox_checkBoxChecked, false))
                isEnabled = getBoolean(R.styleable.CheckBox_checkBoxEnabled, true)
            } finally {
                recycle()
            }
        }
    }
}
