/*
 * A composite button view built on ScalableBlurView that inflates its own layout, binds the child
 * views by hand, and restyles itself from three states: height size, visual type and loader. Each
 * state setter immediately re-applies the background, text color, icons or spinner through shared
 * helpers, so the binding must exist before any setter runs. The private enabled flag is read by
 * the background, icon tint and touch handling, and it is saved and restored together with the
 * custom text color. Subclasses follow restyling through the onTextColorChanged,
 * onTextStyleChanged and onSizeChanged hooks.
 */
package ru.telvolin.design

import accessibility.AccessibilityAnnouncer
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.VectorDrawable
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.modal.FlagSavedState
import ru.telvolin.design.ButtonHeightState as HeightSize
import ru.telvolin.design.ButtonLoaderState as LoaderState
import ru.telvolin.design.ButtonTypeState as PaymentSettingsEvent
import app.modal.ScalableBlurView
import compat.ViewCompatUtil
import databinding.ButtonBinding
import app.mapping.ViewUtils
import ru.telvolin.mivivia.R
import ui.attributes.SwipeableButtonStyleable
import utils.ContextUtils
import views.ViewLookup

open class Button
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ScalableBlurView(context, attrs) {

    // Assigned in init before any setter runs; property initializers below write their fields
    // directly without calling the setters, so no setter touches binding before it is assigned.
    lateinit var binding: ButtonBinding

    // Backs isEnabled; showLoader clears it directly without going through setEnabled.
    private var enabled = true

    // Also replaces leftDrawable, so it is one more way to set the left icon.
    var buttonDrawable: Drawable? = null
        set(value) {
            field = value
            leftDrawable = value
        }

    var buttonHeight: HeightSize = HeightSize.SMALL
        set(value) {
            field = value
            heightState = value
        }
    // Minimum height is the line height plus twice the vertical padding; for example, 20px and
    // 12px give 44px.
    var heightState: HeightSize = HeightSize.SMALL
        set(value) {
            field = value
            with(binding.container) {
                minimumHeight = resources.getDimensionPixelOffset(value.lineHeight) +
                        resources.getDimensionPixelOffset(value.verticalTextPadding) * 2
            }
            with(binding.textContainer) {
                val horizontalPadding = resources.getDimensionPixelOffset(value.horizontalTextPadding)
                setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
            }
            // Reads the heightState field, which is already assigned above, so the corner radius
            // uses the new size.
            updateBackground(heightState, typeState)
            setButtonTextStyle(heightState)
            setLoaderSize(heightState)
            // Runs last so a subclass sees the final sizes and text style.
            onSizeChanged()
        }

    var buttonType: PaymentSettingsEvent = PaymentSettingsEvent.PRIMARY
        set(value) {
            field = value
            typeState = value
        }
    var typeState: PaymentSettingsEvent = PaymentSettingsEvent.PRIMARY
        set(value) {
            field = value
            updateBackground(heightState, value)
            val textColor = context.getColor(value.textColor)
            binding.textView.setTextColor(textColor)
            onTextColorChanged(textColor)
            setLoaderBackground(value)
            // Icon tint depends on the type, so the icons are rebuilt.
            updateDrawables(leftDrawable, rightDrawable, heightState)
            setActivity(value == PaymentSettingsEvent.BLUR)
        }

    var buttonLoader: LoaderState = LoaderState.DISABLED
        set(value) {
            field = value
            loaderState = value
        }
    // Only ENABLED acts here, and it shows the loader unless it is already visible. showLoader
    // assigns ENABLED again, which re-enters this setter, but by then the spinner is visible, so
    // isLoading() stops the recursion. DISABLED hides nothing; hideLoader does that.
    var loaderState: LoaderState = LoaderState.DISABLED
        set(value) {
            field = value
            if (value == LoaderState.ENABLED && !isLoading()) {
                showLoader()
            }
            announceText(text)
        }

    var buttonText: String? = ""
        set(value) {
            field = value
            binding.textView.text = value
            announceText(value)
        }
    // Shares the TextView with buttonText, so whichever was written last is shown.
    var text: String? = ""
        set(value) {
            field = value
            binding.textView.text = value
            announceText(value)
        }

    var buttonTextColor: Int = Color.WHITE
        set(value) {
            if (value != Color.WHITE){
                field = value
                customTextColor = value
            }
        }

    // Color.WHITE (-1) marks that no custom color is set
    var customTextColor: Int = Color.WHITE
        set(value) {
            // White is the "unset" marker, so assigning white is ignored and the previous color
            // stays. While disabled, the color is only stored; setEnabled(true) shows it later
            // through actualTextColor.
            if (value != Color.WHITE) {
                field = value
                if (enabled) {
                    binding.textView.setTextColor(value)
                    onTextColorChanged(value)
                }
                updateDrawables(leftDrawable, rightDrawable, heightState)
            }
        }

    var leftDrawable: Drawable? = null
        set(value) {
            field = value
            updateDrawables(value, rightDrawable, heightState)
        }
    var rightDrawable: Drawable? = null
        set(value) {
            field = value
            updateDrawables(leftDrawable, value, heightState)
        }

    // Names the id resource of the first child view that could not be found.
    private fun missingViewException(view: View, id: Int): NullPointerException {
        val name = view.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: $name")
    }

    // Uses the custom color when one is set, otherwise the default text color of the current type.
    private val actualTextColor: Int
        get() = if (customTextColor != Color.WHITE) customTextColor else context.getColor(typeState.textColor)

    // setTextAppearance can replace the text color from the style, so the effective color is
    // applied again afterwards.
    private fun setButtonTextStyle(j1: HeightSize) {
        with(binding.textView) {
            setTextAppearance(j1.textStyle)
            isSingleLine = true
            isAllCaps = true

            val color = actualTextColor
            setTextColor(color)
            onTextColorChanged(color)
        }
        onTextStyleChanged()
    }

    init {
        val inflater = LayoutInflater.from(context)

        // Inflated without a parent; it is attached with addView below.
        val view = inflater.inflate(R.layout.layout_mts_button, null, false)
        // Tracks the id being looked up, so the thrown exception names the first view that is
        // missing.
        var missingId = R.id.additionalContent
        var binding1: ButtonBinding? = null
        // additionalContent is only checked for presence; it is not passed into the binding.
        if (ViewLookup.findChildViewById(view, R.id.additionalContent) as LinearLayout? != null) {
            missingId = R.id.progressBar
            val progressBar = ViewLookup.findChildViewById(view, R.id.progressBar)
            if (progressBar != null) {
                val btnRoot = view as FrameLayout
                missingId = R.id.textContainer
                val textContainer = ViewLookup.findChildViewById(view, R.id.textContainer) as LinearLayout?
                if (textContainer != null) {
                    missingId = R.id.textView
                    val textView = ViewLookup.findChildViewById(view, R.id.textView) as TextView?
                    if (textView != null) {
                        // the root frame also serves as the container
                        binding1 = ButtonBinding(btnRoot, progressBar, btnRoot, textContainer, textView)
                    }
                }
            }
        }
        binding = binding1 ?: throw missingViewException(view, missingId)
        addView(binding.root)
        // text is still "" here; the setter announces again once the attribute text is read.
        announceText(text)

        // The indices refer to SwipeableButtonStyleable.labelAttrs: 2 is height, 8 is type, 4 is
        // loader, 6 is text, 0/3/5 are drawables, 1 is enabled and 7 is text color.
        val array = context.obtainStyledAttributes(attrs, SwipeableButtonStyleable.labelAttrs)
        try {
            val heightIndex = array.getInteger(2, 0)
            // Matched by ordinal, so 1 selects the second HeightSize constant; an unknown value
            // falls back to SMALL. Height is set before type because the type setter sizes icons
            // by heightState.
            heightState = HeightSize.values().firstOrNull { it.ordinal == heightIndex }
                ?: HeightSize.SMALL
            // 0 and any unlisted value map to PRIMARY.
            typeState = when (array.getInteger(8, 0)) {
                1 -> PaymentSettingsEvent.PRIMARY_ALTERNATIVE
                2 -> PaymentSettingsEvent.SECONDARY
                3 -> PaymentSettingsEvent.GHOST
                4 -> PaymentSettingsEvent.SECONDARY_INVERTED
                5 -> PaymentSettingsEvent.SECONDARY_NEGATIVE
                6 -> PaymentSettingsEvent.SECONDARY_NEGATIVE_INVERTED
                7 -> PaymentSettingsEvent.ALWAYS_WHITE
                8 -> PaymentSettingsEvent.BLUR
                else -> PaymentSettingsEvent.PRIMARY
            }
            loaderState = if (array.getInteger(4, 0) ==1) LoaderState.ENABLED else LoaderState.DISABLED
            text = array.getString(6)
            buttonDrawable = array.getDrawable(0)
            leftDrawable = array.getDrawable(3)
            rightDrawable = array.getDrawable(5)
            // Goes through setEnabled, which refreshes the background, icons and text color.
            isEnabled = array.getBoolean(1, true)
            // Read last; the default of white leaves the type's own color in place.
            customTextColor = array.getInteger(7, Color.WHITE)

            // BLUR clips the view to its rounded background and applies a blur of radius 25, but
            // only when the context resolves to an activity.
            if (typeState == PaymentSettingsEvent.BLUR) {
                outlineProvider = ViewOutlineProvider.BACKGROUND
                clipToOutline = true
                val activity = ContextUtils.getActivity(context)
                if (activity != null) {
                    ContextUtils.applyBlur(this, activity, 25F)
                    setActivity(true)
                }
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if a setter throws.
            array.recycle()
        }
    }

    // GHOST, SECONDARY and SECONDARY_INVERTED fall through to the default spinner.
    private fun setLoaderBackground(type: PaymentSettingsEvent) = with(binding) {
        progressBar.setBackground(
            context.getDrawable(
                when (type) {
                    PaymentSettingsEvent.PRIMARY -> R.drawable.ic_mts_spinner_always_white_medium
                    PaymentSettingsEvent.PRIMARY_ALTERNATIVE -> R.drawable.ic_mts_spinner_inverted_medium
                    PaymentSettingsEvent.SECONDARY_NEGATIVE, PaymentSettingsEvent.SECONDARY_NEGATIVE_INVERTED -> R.drawable.ic_mts_spinner_negative_medium
                    PaymentSettingsEvent.ALWAYS_WHITE -> R.drawable.ic_mts_spinner_always_black_medium
                    PaymentSettingsEvent.BLUR -> R.drawable.ic_mts_spinner_always_white_medium
                    else -> R.drawable.ic_mts_spinner_default_medium
                }
            )
        )
    }

    // The loader is square, with both sides taken from the size's loaderSize.
    private fun setLoaderSize(j1: HeightSize) {
        val lp = binding.progressBar.layoutParams
        lp.width = resources.getDimensionPixelOffset(j1.loaderSize)
        lp.height = resources.getDimensionPixelOffset(j1.loaderSize)
        binding.progressBar.layoutParams = lp
    }

    // Assigning isEnabled goes through setEnabled, so hiding the loader always leaves the button
    // enabled and restyled.
    fun hideLoader() = with(binding) {
        isEnabled = true
        progressBar.clearAnimation()
        progressBar.visibility = GONE
        textContainer.visibility = VISIBLE
        loaderState = LoaderState.DISABLED
        root.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE)
    }

    // Clears only the private flag, so touches are ignored while loading, but the background keeps
    // full color because updateBackground also counts isLoading().
    fun showLoader() = with(binding) {
        enabled = false
        textContainer.visibility = GONE
        progressBar.visibility = VISIBLE
        // Pivots at the center of the spinner itself and makes one full turn per second, repeating
        // until hideLoader clears it.
        val rotate = RotateAnimation(0F, 360F, 1, 0.5f, 1, 0.5f).apply {
            duration = 1000
            interpolator = LinearInterpolator()
            repeatCount = Animation.INFINITE
        }
        progressBar.startAnimation(rotate)
        loaderState = LoaderState.ENABLED
        // A polite live region lets screen readers report the loading change.
        root.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE)
    }

    // Derived from spinner visibility, not from loaderState.
    fun isLoading() = binding.progressBar.visibility == VISIBLE

    // The button counts as active when enabled or loading. Otherwise the fill becomes
    // control_inactive and the view is drawn at 0.6 alpha.
    fun updateBackground(size: HeightSize, type: PaymentSettingsEvent) {
        val isGradientEnabled = enabled || isLoading()

        val gradientDrawable = GradientDrawable()
        // This when has no else, so it must cover every type; adding a type needs a branch here.
        val colorRes = when (type) {
            PaymentSettingsEvent.PRIMARY -> R.color.control_primary_active
            PaymentSettingsEvent.PRIMARY_ALTERNATIVE -> R.color.control_secondary_active
            PaymentSettingsEvent.GHOST -> android.R.color.transparent
            PaymentSettingsEvent.SECONDARY -> R.color.control_tertiary_active
            PaymentSettingsEvent.SECONDARY_INVERTED -> R.color.control_alternative
            PaymentSettingsEvent.SECONDARY_NEGATIVE -> R.color.control_tertiary_active
            PaymentSettingsEvent.SECONDARY_NEGATIVE_INVERTED -> R.color.control_alternative
            PaymentSettingsEvent.ALWAYS_WHITE -> R.color.greyscale_0
            PaymentSettingsEvent.BLUR -> R.color.control_blur
        }
        gradientDrawable.setColor(ColorStateList.valueOf(context.getColor(colorRes)))
        gradientDrawable.cornerRadius = context.resources.getDimension(size.cornerRadius)
        if (!isGradientEnabled) {
            gradientDrawable.setColor(ColorStateList.valueOf(context.getColor(R.color.control_inactive)))
        }
        background = gradientDrawable
        alpha = if (isGradientEnabled)
            1f else 0.6f
    }

    // Both icons are scaled to the size's drawableSize. Only sources that are VectorDrawable are
    // tinted; other drawables keep their own colors.
    fun updateDrawables(
        leftDrawable: Drawable?,
        rightDrawable: Drawable?,
        size: HeightSize
    ) = with(binding.textView) {
        val iconSize = context.resources.getDimensionPixelOffset(size.drawableSize)
        val scaledLeftDrawable = leftDrawable?.let { ViewUtils.scaleDrawable(it, context.resources, iconSize) }
            ?.run { if (leftDrawable is VectorDrawable) tintDrawable(this, typeState, enabled) else this }
        val scaledRightDrawable = rightDrawable?.let { ViewUtils.scaleDrawable(it, context.resources, iconSize) }
            ?.run { if (rightDrawable is VectorDrawable) tintDrawable(this, typeState, enabled) else this }
        // Top and bottom icons are always cleared.
        setCompoundDrawablesWithIntrinsicBounds(scaledLeftDrawable, null, scaledRightDrawable, null)
        compoundDrawablePadding = resources.getDimensionPixelOffset(size.drawablePadding)
    }

    fun tintDrawable(
        icon: BitmapDrawable,
        typeState: PaymentSettingsEvent,
        enabled: Boolean
    ): Drawable {
        // When enabled, the custom text color wins over the per-type icon color. When disabled,
        // icon_secondary is used regardless of the custom color.
        val color = if (enabled == true) {
            if (customTextColor != Color.WHITE) customTextColor else context.getColor(
                when (typeState) {
                    PaymentSettingsEvent.PRIMARY -> R.color.greyscale_0
                    PaymentSettingsEvent.PRIMARY_ALTERNATIVE -> R.color.text_inverted
                    PaymentSettingsEvent.ALWAYS_WHITE -> R.color.greyscale_900
                    PaymentSettingsEvent.BLUR -> R.color.greyscale_0
                    PaymentSettingsEvent.SECONDARY_NEGATIVE, PaymentSettingsEvent.SECONDARY_NEGATIVE_INVERTED -> R.color.accent_negative
                    else -> R.color.icon_primary
                }
            )
        } else context.getColor(R.color.icon_secondary)

        // mutate() keeps the tint from reaching other drawables that share the same constant
        // state.
        return icon.mutate().apply { setTint(color) }
    }

    // Reports false while the loader is showing, because showLoader clears the flag.
    final override fun isEnabled(): Boolean = enabled

    fun announceText(s: String?) {
        // Installs a new delegate on each call, carrying the latest text.
        ViewCompatUtil.setAccessibilityDelegate(binding.root, AccessibilityAnnouncer(s, this, 1))
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is FlagSavedState) {
            super.onRestoreInstanceState(state.getSuperState())
            isEnabled = state.checked
            // The saved index holds the custom text color; a stored white is ignored by the
            // setter.
            customTextColor = state.index
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    // checked is saved as true while loading, so a restore re-enables the button; the loader state
    // itself is not saved.
    @Suppress("MaxLineLength")
    override fun onSaveInstanceState(): Parcelable {
        val savedState = FlagSavedState(super.onSaveInstanceState())
        savedState.checked = true
        savedState.index = Color.WHITE
        savedState.checked = enabled || isLoading()
        savedState.index = customTextColor
        return savedState
    }

    // Events are consumed even when disabled, so they never reach views underneath; only an
    // enabled button passes them to the normal click handling.
    final override fun onTouchEvent(event: MotionEvent): Boolean {
        if (enabled) {
            super.onTouchEvent(event)
        }
        return true // consume event
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        // Must be assigned before updateBackground and updateDrawables, since both read this flag.
        this.enabled = enabled
        updateBackground(heightState, typeState)
        updateDrawables(leftDrawable, rightDrawable, heightState)
        // A disabled button ignores the custom color and uses text_tertiary.
        val textColor = if (this.enabled) actualTextColor else context.getColor(R.color.text_tertiary)
        binding.textView.setTextColor(textColor)
        onTextColorChanged(textColor)
    }

    /** Hooks for subclasses (ButtonPrice) that lay out more text beside the label. */
    protected open fun onTextColorChanged(textColor: Int) {}

    // Called after setButtonTextStyle applies a new text appearance.
    protected open fun onTextStyleChanged() {}

    // Called at the end of the heightState setter.
    protected open fun onSizeChanged() {}
}
