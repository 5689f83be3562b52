/*
 * Adds a price and a struck-through base price to the button's additional content area. initView
 * inflates both text views and must run before readAttributes, because the setters find those
 * views by id and skip them when they are absent. Each setter stores its field, updates the view
 * and announces the button text with that price. The fields feed the saved state, and the
 * overridden hooks keep the price views matched to the base class's color, style and size.
 */
package ru.telvolin.design

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import ru.telvolin.design.button.R

/**
 * Button With Price component
 */
open class ButtonPrice : Button {

    private var price: String = ""
    private var basePrice: String = ""

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initView()
        readAttributes(context, attrs)
    }

    /**
     * Set price text
     */
    private fun setPrice(price: String) {
        this.price = price
        (findViewById<View>(R.id.mtsButtonPrice) as? TextView)?.apply {
            text = price
            setTextStyle(heightState.textStyle)
            setTextColor(binding.textView.currentTextColor)
            visibility = if (price.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        // Example: button text "Buy" with price "100" gives "Buy 100"; a null text gives " 100".
        announceText("${text ?: ""} $price")
    }

    /**
     * Set base price text
     */
    private fun setBasePrice(basePrice: String) {
        this.basePrice = basePrice
        (findViewById<View>(R.id.mtsButtonBasePrice) as? TextView)?.apply {
            text = basePrice
            setTextStyle(heightState.textStyle)
            setTextColor(binding.textView.currentTextColor)
            visibility = if (basePrice.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        // The strike line has the same visibility as the base price and is tinted to the main text
        // color; SRC_ATOP keeps the drawable's shape and replaces its color.
        findViewById<View>(R.id.mtsStrikeView)?.apply {
            (background as Drawable).colorFilter = PorterDuffColorFilter(binding.textView.currentTextColor, PorterDuff.Mode.SRC_ATOP)
            visibility = if (basePrice.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        announceText("${text ?: ""} $basePrice")
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        val attributesArray = context.obtainStyledAttributes(attrs, R.styleable.ButtonPrice)

        try {
            setBasePrice(attributesArray.getString(R.styleable.ButtonPrice_buttonBasePriceText) ?: "")
            setPrice(attributesArray.getString(R.styleable.ButtonPrice_buttonPriceText) ?: "")
        } finally {
            // Recycled in finally, so the typed array is released even if a setter throws.
            attributesArray.recycle()
        }
    }

    private fun initView() {
        binding.additionalContent.apply {
            visibility = View.VISIBLE

            val inflater = LayoutInflater.from(context)
            // Inflated with no parent, so the views have no layout params until addView gives them
            // the container's defaults; the cast below depends on that order.
            val basePriceView = inflater.inflate(R.layout.layout_mts_button_base_price, null, false)
            // Added before the price view, so the base price comes first in the container.
            addView(basePriceView)
            addView(inflater.inflate(R.layout.layout_mts_button_price, null, false))

            (basePriceView.layoutParams as LinearLayout.LayoutParams).apply {
                marginEnd = resources.getDimensionPixelSize(R.dimen.mts_button_base_price_margin_end)
            }
        }
        announceText("${text ?: ""} $price")
    }

    override fun onSaveInstanceState(): Parcelable {
        return ButtonPriceSavedState(super.onSaveInstanceState()).also { savedState ->
            savedState.price = price
            savedState.basePrice = basePrice
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        when (state) {
            is ButtonPriceSavedState -> {
                // The parent's state is unwrapped first; any other state type goes straight to the
                // parent.
                super.onRestoreInstanceState(state.superState)
                // The price goes last, as in readAttributes, so the description ends with it.
                setBasePrice(state.basePrice)
                setPrice(state.price)
            }
            else -> super.onRestoreInstanceState(state)
        }
    }

    /**
     * The price texts take the new color, while the strike filter reads the main text view's
     * current color.
     */
    override fun onTextColorChanged(textColor: Int) {
        (findViewById<View>(R.id.mtsButtonPrice) as? TextView)?.setTextColor(textColor)
        (findViewById<View>(R.id.mtsButtonBasePrice) as? TextView)?.setTextColor(textColor)
        (findViewById<View>(R.id.mtsStrikeView)?.background as Drawable?)?.colorFilter =
            PorterDuffColorFilter(binding.textView.currentTextColor, PorterDuff.Mode.SRC_ATOP)
    }

    override fun onTextStyleChanged() {
        // The main text keeps one fixed style whatever the height, while the price views use
        // heightState.textStyle.
        binding.textView.setTextStyle(R.style.MTS_Typography2_C1_Bold_Uppercase)
    }

    override fun onSizeChanged() {
        // Horizontal padding comes from priceTextPadding instead of horizontalTextPadding; for
        // example, SMALL uses the small price padding on both sides.
        val horizontalPadding = resources.getDimensionPixelOffset(heightState.priceTextPadding)
        val verticalPadding = resources.getDimensionPixelOffset(heightState.verticalTextPadding)
        binding.textContainer.setPadding(
            horizontalPadding,
            verticalPadding,
            horizontalPadding,
            verticalPadding,
        )
    }
}
