/*
 * A FrameLayout that shows one operation-history entry by inflating a single layout binding and
 * exposing setters that each write a backing field and the matching view. Values arrive from XML
 * through readAttributes, from code through the public setters, and after recreation through
 * onRestoreInstanceState. All three paths call the same setters, so fields and views stay in step.
 * initView must run before any setter, because every setter writes through the lateinit binding.
 * The saved state captures the backing fields, not the views.
 */
package ru.telvolin.design.cells.special

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import ru.telvolin.design.cell.R
import ru.telvolin.design.cell.databinding.LayoutMtsHistoryOperationCellBinding
import ru.telvolin.design.enum_.HistoryOperationCellType
import ru.telvolin.design.savedstate.HistoryOperationCellSavedState

/**
 * Кастомная ячейка для отображения истории операции.
 */
public open class HistoryOperationCell : FrameLayout {

    /**
     * Only inflates the layout: field defaults such as sum = "0.0" are never written to the views,
     * which show the layout's own content until a setter runs.
     */
    public constructor(context: Context) : super(context) {
        initView()
    }

    public constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // The binding must exist first, because readAttributes calls setters that touch it, and
        // reading a lateinit property before assignment throws.
        initView()
        readAttributes(context, attrs)
    }

    public constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initView()
        readAttributes(context, attrs)
    }

    /**
     * Assigned once per instance in initView, and every setter writes through it.
     */
    private lateinit var binding: LayoutMtsHistoryOperationCellBinding

    private var company: String? = ""
    public open fun getCompany(): String? = company

    /**
     * Задает название компании.
     */
    public open fun setCompany(value: String?) {
        binding.cellHistoryOperationCompanyTextView.text = value
        company = value
    }

    private var companyDescription: String? = ""
    public open fun getCompanyDescription(): String? = companyDescription

    /**
     * Задает описание компании.
     */
    public open fun setCompanyDescription(value: String?) {
        binding.cellHistoryOperationCompanyDescriptionTextView.text = value
        companyDescription = value
    }

    private var hasCheck = false
    public open fun getHasCheck(): Boolean = hasCheck

    /**
     * Задает наличие иконки с чеком.
     */
    public open fun setHasCheck(value: Boolean) {
        // The check is a compound drawable on the end side of the description text, so it follows
        // the text and flips in right-to-left layouts; false passes null, which removes it.
        val drawable = if (value) {
            ContextCompat.getDrawable(context, R.drawable.ic_mts_history_operation_cell_check)
        } else {
            null
        }
        binding.cellHistoryOperationCompanyDescriptionTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            drawable,
            null
        )
        hasCheck = value
    }

    private var iconId = 0
    public open fun getIconId(): Int = iconId

    /**
     * Задает id иконки.
     */
    public open fun setIconId(value: Int) {
        // A zero id hides the icon view and leaves iconId as it was.
        if (value != 0) {
            val drawable = ContextCompat.getDrawable(context, value)
            // A non-zero id shows the icon only if it resolves to a drawable; a null result hides
            // it.
            binding.cellHistoryOperationIcon.visibility = if (drawable != null) View.VISIBLE else View.GONE
            binding.cellHistoryOperationIcon.buttonDrawable = drawable
            iconId = value
        } else {
            binding.cellHistoryOperationIcon.visibility = View.GONE
        }
    }

    private var iconBackgroundColor = 0
    public open fun getIconBackgroundColor(): Int = iconBackgroundColor

    /**
     * Задает цвет фона иконки.
     */
    public open fun setIconBackgroundColor(value: Int) {
        // The colour goes to the icon view and is also kept for the saved state.
        binding.cellHistoryOperationIcon.setRoundButtonColor(value)
        iconBackgroundColor = value
    }

    private var sum: String? = "0.0"
    public open fun getSum(): String? = sum

    /**
     * Задает сумму.
     */
    public open fun setSum(value: String?) {
        binding.cellHistoryOperationBalanceTextView.text = value
        sum = value
    }

    private var time: String? = ""
    public open fun getTime(): String? = time

    /**
     * Задает время в виде строки.
     */
    public open fun setTime(value: String?) {
        binding.cellHistoryOperationTimeTextView.text = value
        time = value
    }

    private var type = HistoryOperationCellType.CHARGE
    public open fun getType(): HistoryOperationCellType = type

    /**
     * Задает тип операции.
     */
    public open fun setType(category: HistoryOperationCellType) {
        // The amount colour depends on the operation kind: ASSESSMENT uses text_positive, HOLD
        // uses text_tertiary, and every other value uses text_primary.
        val color = when (category) {
            HistoryOperationCellType.ASSESSMENT -> ContextCompat.getColor(context, R.color.text_positive)
            HistoryOperationCellType.HOLD -> ContextCompat.getColor(context, R.color.text_tertiary)
            else -> ContextCompat.getColor(context, R.color.text_primary)
        }
        binding.cellHistoryOperationBalanceTextView.setTextColor(color)
        // Only HOLD gets a leading icon before the amount; any other type passes null, which
        // clears an icon left by an earlier HOLD.
        val drawable = when (category) {
            HistoryOperationCellType.HOLD -> ContextCompat.getDrawable(context, R.drawable.ic_mts_history_operation_cell_hold)
            else -> null
        }
        binding.cellHistoryOperationBalanceTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            drawable,
            null,
            null,
            null
        )
        type = category
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        // Attributes missing from the XML come back as null strings, false, 0 or the given
        // default, and still go through the setters. For example, a missing company clears the
        // text view and a missing colour becomes 0, fully transparent.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HistoryOperationCell)

        try {
            setCompany(typedArray.getString(R.styleable.HistoryOperationCell_historyOperationCellCompany))
            setCompanyDescription(typedArray.getString(R.styleable.HistoryOperationCell_historyOperationCellCompanyDescription))
            setHasCheck(typedArray.getBoolean(R.styleable.HistoryOperationCell_historyOperationCellHasCheck, false))
            setIconId(typedArray.getResourceId(R.styleable.HistoryOperationCell_historyOperationCellIcon, 0))
            setIconBackgroundColor(typedArray.getColor(R.styleable.HistoryOperationCell_historyOperationCellIconBackgroundColor, 0))
            setSum(typedArray.getString(R.styleable.HistoryOperationCell_historyOperationCellSum))
            setTime(typedArray.getString(R.styleable.HistoryOperationCell_historyOperationCellTime))
            // The XML enum arrives as a plain integer, defaulting to 0, and is converted by
            // HistoryOperationCellType.valueOf, the same conversion that restore applies to the
            // saved ordinal.
            setType(typedArray.getInteger(R.styleable.HistoryOperationCell_historyOperationCellType, 0).let {
                HistoryOperationCellType.valueOf(it)
            })
        } finally {
            // Recycled in finally so the TypedArray is released even when a setter or valueOf
            // throws.
            typedArray.recycle()
        }
    }

    private fun initView() {
        // Inflated without a parent, then added as this FrameLayout's only child with default
        // layout params.
        binding = LayoutMtsHistoryOperationCellBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)
    }

    override fun onSaveInstanceState(): Parcelable {
        // Wraps the superclass state and copies every backing field, storing the type as its
        // ordinal. Android calls this only for views that have an id and saving enabled.
        return HistoryOperationCellSavedState(super.onSaveInstanceState()).run {
            this.company = this@HistoryOperationCell.company
            this.companyDescription = this@HistoryOperationCell.companyDescription
            this.hasCheck = this@HistoryOperationCell.hasCheck
            this.iconId = this@HistoryOperationCell.iconId
            this.iconBackgroundColor = this@HistoryOperationCell.iconBackgroundColor
            this.sum = this@HistoryOperationCell.sum
            this.time = this@HistoryOperationCell.time
            this.type = this@HistoryOperationCell.type.ordinal
            this
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Any other Parcelable goes straight to the superclass. Our own state first passes its
        // superState upward, then replays each value through the setters so views and fields are
        // rebuilt together.
        if (state is HistoryOperationCellSavedState) {
            super.onRestoreInstanceState(state.superState)

            setCompany(state.company)
            setCompanyDescription(state.companyDescription)
            setHasCheck(state.hasCheck)
            setIconId(state.iconId)
            setIconBackgroundColor(state.iconBackgroundColor)
            setSum(state.sum)
            setTime(state.time)
            // Converting the saved ordinal back through setType also reapplies the amount colour
            // and the hold icon.
            setType(HistoryOperationCellType.valueOf(state.type))
        } else {
            super.onRestoreInstanceState(state)
        }
    }
}
