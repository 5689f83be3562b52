/*
 * A FrameLayout cell with a quantity stepper: minus and plus buttons change a counter, which
 * multiplies the per-piece price and weight into the derived totals price and weight. Its views
 * come from a StepperCellBindingStrategy chosen by size, so setSize must run before any other
 * setter, and calling it again swaps in a fresh layout. XML attributes, the public setters, the
 * click listeners and state restoration all go through the same setters, which keep fields, views
 * and totals in step. The counter limit and price formats come from the package-level constants.
 */
package ru.telvolin.design.cells.special

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat

import ru.telvolin.design.StepperCellBindingStrategy
import ru.telvolin.design.StepperCellLarge
import ru.telvolin.design.StepperCellNormal
import ru.telvolin.design.cell.R
import ru.telvolin.design.enum_.StepperCellSize
import ru.telvolin.design.savedstate.StepperCellSavedState

public open class StepperCell : FrameLayout {

    /**
     * Property initialisers have already run, so size is NORMAL and this only builds the default
     * binding; no other setter runs, so the views keep the layout's own content.
     */
    public constructor(context: Context) : super(context) {
        setSize(size)
    }

    public constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // In this constructor setSize runs first inside readAttributes, which creates the binding.
        readAttributes(context, attrs)
    }

    public constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        readAttributes(context, attrs)
    }

    /**
     * Replaced as a whole on each setSize call; references to earlier views, including an old
     * cellImageView, then point at views no longer attached.
     */
    private lateinit var binding: StepperCellBindingStrategy

    /**
     * ImageView ячейки.
     */
    public open lateinit var cellImageView: ImageView

    private var size = StepperCellSize.NORMAL
    public open fun getSize(): StepperCellSize = size

    /**
     * Задает размер ячейки.
     */
    public open fun setSize(value: StepperCellSize) {
        // LARGE picks StepperCellLarge and any other size StepperCellNormal. The old views are
        // removed and the new root becomes the only child, so the text, image and counter shown
        // before reappear only when their setters run again.
        binding = when (value) {
            StepperCellSize.LARGE -> StepperCellLarge(context)
            else -> StepperCellNormal(context)
        }
        removeAllViews()
        addView(binding.layout.root)
        // Re-pointed so callers reach the image view that is currently on screen.
        cellImageView = binding.mtsStepperCellImage
        size = value
    }

    private var counter: Int = 1
    public open fun getCounter(): Int = counter

    /**
     * Задает количество ячейки.
     */
    public open fun setCounter(value: Int) {
        // Zero or below stores 0 and hides the whole cell, not just the counter; for example,
        // pressing minus at 1 calls setCounter(0) and the cell disappears.
        if (value <= 0) {
            counter = 0
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            // значения сверх максимума ограничиваются MTS_STEPPER_CELL_MAX_COUNTER
            counter = when (value) {
                in 0..MTS_STEPPER_CELL_MAX_COUNTER -> value
                in MTS_STEPPER_CELL_MAX_COUNTER..Int.MAX_VALUE -> MTS_STEPPER_CELL_MAX_COUNTER
                else -> 0
            }
        }
        // Totals are recomputed from the per-piece values: counter 3 with priceForPiece 12.5 gives
        // price 37.5, and weight follows the same rule.
        price = priceForPiece * counter
        weight = weightForPiece * counter
        binding.mtsStepperCellCounter.text = counter.toString()
    }

    private var image: Drawable? = null
    public open fun getImage(): Drawable? = image

    /**
     * Задает изображение ячейки.
     */
    public open fun setImage(value: Drawable?) {
        binding.mtsStepperCellImage.setImageDrawable(value)
        image = value
    }

    /**
     * Derived total equal to priceForPiece times counter; setCounter and setPriceForPiece
     * overwrite it, so a value assigned directly lasts only until the next such call.
     */
    public open var price: Float = 0F

    private var priceForPiece: Float = 0F
    public open fun getPriceForPiece(): Float = priceForPiece

    /**
     * Задает цену за 1 штуку.
     */
    public open fun setPriceForPiece(value: Float) {
        // Negative prices are stored as 0.
        priceForPiece = if (value < 0) 0F else value
        val intPart = value.toInt()
        val fractionalPart = value - intPart
        // 12.5 has fraction 0.5, so PRICE_FLOAT_PATTERN prints two decimals, while 1500.0 has none
        // and PRICE_INT_PATTERN prints the whole part grouped by thousands. Both use the default
        // locale's separators and append MONEY_SYMBOL.
        if (fractionalPart > 0F) {
            binding.mtsStepperCellPrice.text = PRICE_FLOAT_PATTERN.format(value) + " " + MONEY_SYMBOL
        } else {
            binding.mtsStepperCellPrice.text = PRICE_INT_PATTERN.format(intPart) + " " + MONEY_SYMBOL
        }
        price = priceForPiece * counter
    }

    private var title: String? = ""
    public open fun getTitle(): String? = title

    /**
     * Задает заголовок ячейки.
     */
    public open fun setTitle(value: String?) {
        with(binding.mtsStepperCellTitle) {
            text = value
            // The text appearance is reapplied on every call, then padding comes from dimens with
            // 0 on the sides, and line spacing uses only the multiplier with no extra spacing.
            TextViewCompat.setTextAppearance(this, R.style.MTS_Typography2_P4_RegularCompact)

            val paddingTop = binding.mtsStepperCellTitle.resources.getDimensionPixelSize(R.dimen.mts_typography_p4_padding_top)
            val paddingBottom = binding.mtsStepperCellTitle.resources.getDimensionPixelSize(R.dimen.mts_typography_p4_padding_bottom)
            setPadding(0, paddingTop, 0, paddingBottom)

            val lineSpacingMultiplier = ResourcesCompat.getFloat(
                binding.mtsStepperCellTitle.resources,
                R.dimen.mts_typography_p4_line_spacing_multiplier
            )
            setLineSpacing(0f, lineSpacingMultiplier)
        }
        title = value
    }

    /**
     * Derived total equal to weightForPiece times counter; it stays -1 until setCounter or
     * setWeightForPiece first runs.
     */
    public open var weight: Float = -1F

    private var weightAttribute: String? = ""
    public open fun getWeightAttribute(): String? = weightAttribute

    /**
     * Задает атрибут веса.
     */
    public open fun setWeightAttribute(value: String?) {
        // десятичный разделитель всегда точка, независимо от локали
        val weightString = String.format("%.3f", weightForPiece).replace(",", ".")
        // The label uses the current weightForPiece, and visibility is left to setWeightForPiece,
        // which rebuilds this label with the stored unit.
        binding.mtsStepperCellWeight.text = "$weightString $value"
        weightAttribute = value
    }

    private var weightForPiece: Float = 0F
    public open fun getWeightForPiece(): Float = weightForPiece

    /**
     * Задает вес за 1 штуку.
     */
    public open fun setWeightForPiece(value: Float) {
        weightForPiece = if (value < 0) 0F else value
        // A per-piece weight of 0 or less hides the label. Otherwise it shows three decimals and
        // the unit, so 0.25 becomes "0.250" followed by weightAttribute.
        binding.mtsStepperCellWeight.visibility = if (weightForPiece <= 0f) {
            View.GONE
        } else {
            val weightString = String.format("%.3f", value).replace(",", ".")

            binding.mtsStepperCellWeight.text = "$weightString $weightAttribute"
            View.VISIBLE
        }
        weight = weightForPiece * counter
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        // Order matters: setSize creates the binding that later setters write to, setCounter
        // precedes the per-piece setters that compute totals from it, and setWeightAttribute
        // precedes setWeightForPiece so the final label includes the unit.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.StepperCell)

        try {
            setSize(StepperCellSize.valueOf(typedArray.getInteger(R.styleable.StepperCell_stepperCellSize, 0)))
            // The default is the current counter, 1, so a cell without this attribute starts
            // visible with one piece.
            setCounter(typedArray.getInteger(R.styleable.StepperCell_stepperCellCounter, counter))
            setImage(typedArray.getDrawable(R.styleable.StepperCell_stepperCellImage))
            setPriceForPiece(typedArray.getFloat(R.styleable.StepperCell_stepperCellPriceForPiece, 0F))
            setTitle(typedArray.getString(R.styleable.StepperCell_stepperCellTitle))
            setWeightAttribute(typedArray.getString(R.styleable.StepperCell_stepperCellWeightAttribute))
            setWeightForPiece(typedArray.getFloat(R.styleable.StepperCell_stepperCellWeightForPiece, 0F))
        } finally {
            // Recycled in finally so the TypedArray is released even if a setter throws.
            typedArray.recycle()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Clicks re-enter setCounter, so clamping, hiding and the totals apply to them too.
        // Listeners go on the binding present at attach time; one created later by setSize gets
        // them on the next attach.
        binding.mtsStepperCellMinus.setOnClickListener { setCounter(counter - 1) }
        binding.mtsStepperCellPlus.setOnClickListener { setCounter(counter + 1) }
    }

    override fun onSaveInstanceState(): Parcelable {
        // The derived totals are not saved, because restore rebuilds them through the setters;
        // size is stored as its ordinal.
        return StepperCellSavedState(super.onSaveInstanceState()).run {
            this.counter = this@StepperCell.counter
            this.priceForPiece = this@StepperCell.priceForPiece
            this.title = this@StepperCell.title
            this.size = this@StepperCell.size.ordinal
            this.weightAttribute = this@StepperCell.weightAttribute
            this.weightForPiece = this@StepperCell.weightForPiece
            this
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is StepperCellSavedState) {
            super.onRestoreInstanceState(state.superState)

            // setSize runs only when the saved size differs, because it replaces the binding and
            // its views.
            if (size.ordinal != state.size) {
                setSize(StepperCellSize.valueOf(state.size))
            }
            // The counter is restored first, so setPriceForPiece and setWeightForPiece compute
            // their totals from the restored count.
            setCounter(state.counter)
            setPriceForPiece(state.priceForPiece)
            setWeightForPiece(state.weightForPiece)
            setTitle(state.title)
            setWeightAttribute(state.weightAttribute)
        } else {
            super.onRestoreInstanceState(state)
        }
    }
}
