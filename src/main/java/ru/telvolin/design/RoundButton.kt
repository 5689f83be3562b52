/*
 * Builds a circular button view on top of ScalableBlurView: it inflates a layout holding an image,
 * a label and a card, wraps the found views in an f2_2 binding, and adds the layout's root as a
 * child. Styled attributes set size, type, drawable, diameter and label through property setters,
 * and each setter pushes its value straight into the views, so the view is updated whenever a
 * property changes. Size and diameter feed one routine that sizes the image, label width and card
 * corner radius together. The type picks the card colour, and label and enabled changes re-run
 * refreshState.
 */
package ru.telvolin.design

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import androidx.leanback.widget.f2_2
import ru.telvolin.design.IconButtonSize as ButtonSize
import app.modal.ButtonType
import app.modal.ScalableBlurView
import androidx.viewbinding.ViewBindings as ViewBindingFinder
import ui.attributes.SwipeableButtonStyleable
import com.google.android.material.datepicker.j
import compat.ViewCompatUtil
import ru.telvolin.mivivia.R

@SuppressLint("ViewConstructor")
open class RoundButton : ScalableBlurView {

    private val binding: f2_2

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Inflated without a parent, so the root's layout_ attributes are not applied; the root is
        // attached with addView below.
        val view = LayoutInflater.from(getContext()).inflate(R.layout.layout_mts_round_button, null, false)
        val imageView = ViewBindingFinder.findChildViewById<ImageView>(view, R.id.imageView)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageView))
        val labelTextView = ViewBindingFinder.findChildViewById<TextView>(view, R.id.labelTextView)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.labelTextView))
        val rootLayout = ViewBindingFinder.findChildViewById<CardView>(view, R.id.rootLayout)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rootLayout))

        binding = f2_2(view as LinearLayout, imageView, labelTextView, rootLayout, 15)
        refreshState()
        addView(binding.b as LinearLayout)

        context.obtainStyledAttributes(
            attrs,
            SwipeableButtonStyleable.nextAttrs
        ).run {
            try {
                // Size is assigned before diameter while buttonDiameter is still 0, so
                // applyButtonSize first runs with 0 px and the diameter assignment below
                // re-applies the real size. A missing or unknown value falls back to SMALL; for
                // example, 2 gives LARGE.
                buttonSize = when (getInteger(3, 0)) {
                    1 -> ButtonSize.MEDIUM
                    2 -> ButtonSize.LARGE
                    3 -> ButtonSize.EXTRA_LARGE
                    else -> ButtonSize.SMALL
                }

                buttonType = when (getInteger(4, 0)) {
                    1 -> ButtonType.SECONDARY
                    2 -> ButtonType.SECONDARY_INVERTED
                    3 -> ButtonType.GHOST
                    else -> ButtonType.PRIMARY
                }

                buttonDrawable = getDrawable(1)

                // The value is -1 when the attribute is absent, and applyButtonSize then uses the
                // size's dimension resource; for example, with no diameter and size MEDIUM the
                // image gets mts_round_button_diameter_medium pixels.
                buttonDiameter = getDimensionPixelOffset(0, -1)

                // Assigned after buttonSize so the label visibility check sees the final size.
                buttonLabel = getString(2)
            } finally {
                recycle()
            }
        }
    }

    /**
     * Changing the size re-sizes with the current diameter but leaves label visibility alone,
     * since that is only evaluated in the buttonLabel setter.
     */
    var buttonSize: ButtonSize = ButtonSize.SMALL
        set(value) {
            field = value

            applyButtonSize(value, buttonDiameter)
        }

    var buttonType: ButtonType = ButtonType.PRIMARY
        set(value) {
            field = value

            setRoundButtonColor(value)
        }

    var buttonDrawable: Drawable? = null
        set(value) {
            field = value

            (binding.c as ImageView).setImageDrawable(value)
        }

    /**
     * -1 means derive the size from buttonSize; any other value, including 0, is used as the exact
     * pixel size.
     */
    var buttonDiameter: Int = 0
        set(value) {
            field = value
            applyButtonSize(buttonSize, value)
        }

    var buttonLabel: String? = ""
        set(value) {
            field = value
            val labelTextView = binding.d as TextView
            labelTextView.text = value
            // The label shows only for sizes above SMALL with non-empty text; both null and ""
            // hide it.
            labelTextView.visibility = if (buttonSize == ButtonSize.SMALL || value.isNullOrEmpty()) GONE else VISIBLE

            refreshState()
        }

    private fun setRoundButtonColor(type: ButtonType) {
        val colorRes = when (type) {
            ButtonType.PRIMARY -> R.color.control_primary_active
            ButtonType.SECONDARY -> R.color.control_tertiary_active
            ButtonType.SECONDARY_INVERTED -> R.color.control_alternative
            ButtonType.GHOST -> android.R.color.transparent
        }

        (binding.e as CardView).setCardBackgroundColor(context.getColor(colorRes))
    }

    /**
     * Resolves the pixel size, makes the image width and height and the label width equal to it,
     * and sets the card radius to half so the card is a circle. For example, 48 px gives radius
     * 24f, while 47 px gives 23f because the halving is integer division.
     */
    fun applyButtonSize(
        type: ButtonSize,
        diameter: Int
    ) {
        val pixelSize = if (diameter == -1) {
            val size = when (type) {
                ButtonSize.SMALL -> R.dimen.mts_round_button_diameter_small
                ButtonSize.MEDIUM -> R.dimen.mts_round_button_diameter_medium
                ButtonSize.LARGE -> R.dimen.mts_round_button_diameter_large
                ButtonSize.EXTRA_LARGE -> R.dimen.mts_round_button_diameter_extra_large
            }

            resources.getDimensionPixelOffset(size)
        } else {
            diameter
        }

        // The params are mutated and then reassigned, because assigning layoutParams requests a
        // new layout.
        val params = (binding.c as ImageView).layoutParams
        params.width = pixelSize
        params.height = pixelSize

        (binding.c as ImageView).layoutParams = params
        (binding.e as CardView).radius = (pixelSize / 2).toFloat()
        (binding.d as TextView).layoutParams.width = pixelSize
    }

    open val imageView: ImageView
        get() = binding.c as ImageView

    fun refreshState() {
        // Creates a new j instance on each call; it is re-run after label and enabled changes.
        ViewCompatUtil.setAccessibilityDelegate(binding.b as LinearLayout, j(1, this))
    }

    open fun setRoundButtonColorId(colorResId: Int) {
        (binding.e as CardView).setCardBackgroundColor(context.getColor(colorResId))
    }

    open fun setRoundButtonColor(@ColorInt color: Int) {
        (binding.e as CardView).setCardBackgroundColor(color)
    }

    open val roundButtonColor: Int
        /**
         * Reads the default colour of the card's ColorStateList, so colours set for other states
         * are not returned.
         */
        @ColorInt get() = (binding.e as CardView).cardBackgroundColor.defaultColor

    private var contentDescription: CharSequence? = null

    /**
     * The description is stored in a private field and also passed to the superclass.
     */
    override fun setContentDescription(description: CharSequence?) {
        contentDescription = description
        super.setContentDescription(description)
    }

    override fun setEnabled(enabled: Boolean) {
        // super runs first so refreshState sees the new enabled flag.
        super.setEnabled(enabled)

        refreshState()
    }
}
