/*
 * Builds an icon-plus-text button by inflating a view-binding layout into an animated frame
 * layout, then restyling it whenever the enabled flag or background type changes. Each constructor
 * runs initView first, so the lateinit binding exists before any property setter touches it. The
 * XML constructors then call readAttributes, which applies the XML values through those same
 * setters. setEnabled is the hub that recomputes the background, alpha, text color and icon tint
 * together. Saved state carries the enabled flag, the text and the background type, but not the
 * drawable.
 */
package ru.telvolin.design

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import ru.telvolin.design.button.R
import ru.telvolin.design.button.databinding.LayoutMtsButtonAlternativeBinding

/**
 * A button component, which is composed of simply a [text] and a [drawable]
 * Icon Button has predefined options for the button [backgroundType] and supports custom icons.
 *
 * - [isEnabled] Is used to enable or disable the button
 * - [text] Is used to set the text
 * - [drawable] Is used to set the icon
 * - [backgroundType] Is used to set the background using the predefined options
 */
@Suppress("LeakingThis")
public open class IconButtonAlternative : AnimatedFrameLayout {

    /**
     * Assigned in initView, and every property setter and setEnabled read it, so none of them may
     * run before initView.
     */
    protected lateinit var binding: LayoutMtsButtonAlternativeBinding

    private var buttonEnabled: Boolean = true

    /**
     * The drawable is shown exactly as given; the enabled or disabled tint is applied only when
     * setEnabled later calls setButtonIcon.
     */
    public var drawable: Drawable? = null
        set(value) {
            field = value
            binding.mtsButtonIcon.setImageDrawable(value)
        }

    public var text: String = ""
        set(value) {
            field = value
            binding.mtsButtonText.text = value
        }

    public var backgroundType: ButtonBackgroundType = ButtonBackgroundType.PRIMARY
        set(value) {
            field = value
            setButtonBackground()
        }

    @JvmOverloads
    public constructor(
        context: Context
    ) : super(context) {
        initView()
        // Assigning isEnabled to its own value runs setEnabled, which paints the background, text
        // color and icon tint; the XML constructors get this step from readAttributes instead.
        isEnabled = isEnabled
    }

    @JvmOverloads
    public constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) {
        initView()
        readAttributes(context, attrs)
    }

    @JvmOverloads
    public constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        initView()
        readAttributes(context, attrs)
    }

    @SuppressLint("CustomViewStyleable")
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val ta: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.IconButtonAlternative)

        try {
            // A missing text attribute yields an empty string.
            text = ta.getString(R.styleable.IconButtonAlternative_buttonText) ?: ""
            drawable = ta.getDrawable(R.styleable.IconButtonAlternative_buttonDrawable)
            backgroundType = ButtonBackgroundType.valueOf(
                ta.getInteger(
                    R.styleable.IconButtonAlternative_buttonBackgroundType,
                    ButtonBackgroundType.PRIMARY.ordinal
                )
            )
            // Set last so that setEnabled tints the drawable and restyles the background read just
            // above; if the attribute is absent, the button stays enabled.
            isEnabled = ta.getBoolean(R.styleable.IconButtonAlternative_buttonEnabled, true)
        } finally {
            // The TypedArray is recycled even when a lookup throws.
            ta.recycle()
        }
    }

    private fun initView() {
        binding = LayoutMtsButtonAlternativeBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)

        val paddingVertical: Int =
            resources.getDimensionPixelOffset(R.dimen.mts_button_alternative_padding_vertical)
        val paddingHorizontal: Int =
            resources.getDimensionPixelOffset(R.dimen.mts_button_alternative_padding_horizontal)

        // The padding is applied to this frame, so it surrounds the inflated layout on both axes.
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
    }

    /**
     * Always reports the event as consumed, so a disabled button swallows touches instead of
     * letting them reach parent views; only an enabled button passes the event to the superclass
     * handling.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isEnabled) super.onTouchEvent(event)
        return true
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        buttonEnabled = enabled
        setButtonBackground()
        binding.mtsButtonText.setTextColor(
            ContextCompat.getColor(
                context,
                if (isEnabled) R.color.text_primary else R.color.text_tertiary
            )
        )
        setButtonIcon()
    }

    private fun setButtonIcon() {
        binding.mtsButtonIcon.setImageDrawable(drawable?.let { setIconColor(it) })
    }

    private fun setButtonBackground() {
        val context: Context = context

        background = createButtonBackground(context)

        // A disabled button is drawn at 60% opacity, on top of the inactive background color.
        alpha = if (isEnabled) 1f else 0.6f
    }

    /**
     * Picks greyscale_0 only for a SECONDARY button when isDarkTheme is false, and
     * control_tertiary_active otherwise. For example, SECONDARY in a light theme gives
     * greyscale_0, while PRIMARY in any theme gives control_tertiary_active. A disabled button
     * then replaces either choice with control_inactive.
     */
    private fun createButtonBackground(context: Context): GradientDrawable {
        val drawable = GradientDrawable()

        val color = ContextCompat.getColor(
            context,
            if (!context.isDarkTheme && backgroundType == ButtonBackgroundType.SECONDARY) {
                R.color.greyscale_0
            } else {
                R.color.control_tertiary_active
            }
        )

        drawable.setColor(ColorStateList.valueOf(color))
        drawable.cornerRadius = context.resources.getDimension(R.dimen.mts_button_alternative_corners)

        if (!isEnabled) {
            drawable.setColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.control_inactive)))
        }

        return drawable
    }

    private fun setIconColor(icon: Drawable): Drawable {
        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        val drawable = icon.mutate()
        val tint = ContextCompat.getColor(
            context,
            if (isEnabled) R.color.icon_primary else R.color.icon_secondary
        )
        DrawableCompat.setTint(drawable, tint)
        return drawable
    }

    override fun onSaveInstanceState(): Parcelable {
        val savedState = IconButtonAlternativeSavedState(super.onSaveInstanceState())

        savedState.enabled = isEnabled
        savedState.text = text
        savedState.backgroundType = backgroundType

        return savedState
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        when (state) {
            is IconButtonAlternativeSavedState -> {
                super.onRestoreInstanceState(state.superState)

                // isEnabled is restored before backgroundType, so the backgroundType setter
                // rebuilds the background using the restored flag.
                isEnabled = state.enabled
                this.text = state.text
                this.backgroundType = state.backgroundType
            }

            else -> super.onRestoreInstanceState(state)
        }
    }
}
