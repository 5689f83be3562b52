/*
 * Renders a list-style button row made of an action label, an optional data label, an optional
 * left icon with an optional rounded background, and a divider, all held in an inflated view
 * binding. Each constructor inflates the binding first. When an AttributeSet is given, the
 * constructor then feeds the XML attributes through the public property setters, which push values
 * straight into the binding views. The action, data and padding setters reinstall an accessibility
 * delegate that announces the row as a button, and each deprecated property forwards to its
 * replacement. Enabled state lives in buttonEnabled, and setEnabled recolors text, icon tint, icon
 * background and alpha from it.
 */
package ru.telvolin.design

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.ContextCompat.getColor
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.isVisible
import ru.telvolin.design.button.R
import ru.telvolin.design.button.databinding.LayoutMtsCellButtonBinding

open class CellButton : AnimatedFrameLayout {

    /**
     * Assigned in initView, which each constructor calls first in its body; the property defaults
     * below are stored as plain field values without running their setters, so no setter touches
     * binding before then.
     */
    private lateinit var binding: LayoutMtsCellButtonBinding
    /**
     * Backs the isEnabled override; setEnabled writes it after calling super, and
     * setCornersIconBackground reads it through isEnabled.
     */
    private var buttonEnabled: Boolean = true

    private var horizontalPadding: CellButtonHorizontalPadding =
        CellButtonHorizontalPadding.DP_20
        set(value) {
            field = value
            // Converts the dimension resource to pixels, dropping the fraction, and applies it to
            // left and right only, with top and bottom forced to 0.
            val padding = resources.getDimension(value.paddingHorizontal).toInt()
            setPadding(padding, 0, padding, 0)
            updateContentDescription()
        }

    @Deprecated(
        message = "Используйте action",
        replaceWith = ReplaceWith("action", "ru.telvolin.design.CellButton.action")
    )
    /**
     * Forwarding alias: writing it also writes action, which updates the label and the
     * accessibility text.
     */
    var cellButtonActionText: String? = ""
        set(value) {
            field = value
            action = value
            updateContentDescription()
        }

    /**
     * Shown in the action TextView.
     */
    var action: String? = ""
        set(value) {
            field = value
            binding.action.text = value
            // Null or empty hides the view entirely rather than leaving a blank line.
            binding.action.isVisible = !value.isNullOrEmpty()
            updateContentDescription()
        }

    @Deprecated(
        message = "Используйте data",
        replaceWith = ReplaceWith("data", "ru.telvolin.design.CellButton.data")
    )
    var cellButtonDataText: String? = ""
        set(value) {
            field = value
            data = value
        }

    /**
     * Same rules as action, but for the secondary data line.
     */
    var data: String? = ""
        set(value) {
            field = value
            binding.data.text = value
            binding.data.isVisible = !value.isNullOrEmpty()
            updateContentDescription()
        }

    @Deprecated(
        message = "Используйте dividerEnabled",
        replaceWith = ReplaceWith("dividerEnabled", "ru.telvolin.design.CellButton.dividerEnabled")
    )
    var cellButtonDividerEnabled: Boolean = false
        set(value) {
            field = value
            dividerEnabled = value
        }

    var dividerEnabled: Boolean = false
        set(value) {
            field = value

            // GONE rather than INVISIBLE, so a hidden divider takes no space.
            if (value) {
                binding.divider.visibility = View.VISIBLE
            } else {
                binding.divider.visibility = View.GONE
            }
        }

    @Deprecated(
        message = "Используйте icon",
        replaceWith = ReplaceWith("icon", "ru.telvolin.design.CellButton.icon")
    )
    var cellButtonIcon: Drawable? = null
        set(value) {
            field = value
            icon = value
        }

    /**
     * Changing the icon updates the image, its visibility and the action label's left margin, but
     * leaves the icon background as it was; the iconBackground setter is what rebuilds that.
     */
    var icon: Drawable? = null
        set(value) {
            field = value
            updateLeftIcon()
        }

    @Deprecated(
        message = "Используйте iconBackground",
        replaceWith = ReplaceWith("iconBackground", "ru.telvolin.design.CellButton.iconBackground")
    )
    var cellButtonIconBackground: CellButtonIconBackground = CellButtonIconBackground.GHOST
        set(value) {
            field = value
            iconBackground = value
        }

    /**
     * Rebuilds the icon background through setupLeftDrawable; any value other than GHOST also sets
     * the icon view to a fixed square size.
     */
    var iconBackground: CellButtonIconBackground = CellButtonIconBackground.GHOST
        set(value) {
            field = value
            setupLeftDrawable()
        }

    @Deprecated(
        message = "Используйте type",
        replaceWith = ReplaceWith("type", "ru.telvolin.design.CellButton.type")
    )
    var cellButtonType: CellButtonType = CellButtonType.POSITIVE
        set(value) {
            field = value
            type = value
        }

    /**
     * Applies the type's text color to the action label at once, whatever the enabled state;
     * setEnabled recomputes it on its next call.
     */
    var type: CellButtonType = CellButtonType.POSITIVE
        set(value) {
            field = value
            binding.action.setTextColor(ContextCompat.getColor(context, value.textColor))
        }

    /**
     * Without attributes no setter runs, so padding, label visibility and the accessibility
     * delegate stay as the inflated layout and base view leave them until a property is assigned.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView()
        readAttributes(context, attrs)
    }

    private fun initView() {
        // Inflated without a parent, so layout attributes on the layout's root are not applied;
        // addView then gives the root this container's default layout params.
        binding = LayoutMtsCellButtonBinding.inflate(LayoutInflater.from(context))
        this.addView(binding.getRoot())
    }

    /**
     * Icon is read before iconBackground, whose setter redraws using the current icon. Missing
     * string attributes come back null and hide their label. Missing enum attributes fall back to
     * ordinal 0 through each enum's valueOf(Int).
     */
    private fun readAttributes(context: Context, attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CellButton)
        try {
            action = typedArray.getString(R.styleable.CellButton_cellButtonActionText)
            horizontalPadding = CellButtonHorizontalPadding.valueOf(
                typedArray.getInteger(
                    R.styleable.CellButton_cellButtonHorizontalPadding,
                    CellButtonHorizontalPadding.DP_20.ordinal
                )
            )
            data = typedArray.getString(R.styleable.CellButton_cellButtonDataText)
            dividerEnabled = typedArray.getBoolean(R.styleable.CellButton_cellButtonDividerEnabled, false)
            icon = typedArray.getDrawable(R.styleable.CellButton_cellButtonIcon)
            iconBackground = CellButtonIconBackground.valueOf(
                typedArray.getInteger(R.styleable.CellButton_cellButtonIconBackground, 0)
            )
            type = CellButtonType.valueOf(
                typedArray.getInteger(R.styleable.CellButton_cellButtonType, 0)
            )
        } finally {
            // Recycled in finally so the TypedArray is released even if a setter throws.
            typedArray.recycle()
        }
    }

    /**
     * Replaces the root's delegate on each call. Action and data are captured as they are now,
     * with null read as empty, so action "Pay" with data null is announced as "Pay. ". The enabled
     * flag, by contrast, is read each time the node info is built.
     */
    private fun updateContentDescription() {
        val actionText = this.action ?: ""
        val dataText = this.data ?: ""
        ViewCompat.setAccessibilityDelegate(
            binding.getRoot(), object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.isImportantForAccessibility = true
                    info.contentDescription = "$actionText. $dataText"
                    // The Button class name makes accessibility services announce the row as a
                    // button; the polite live region lets changes be spoken without cutting off
                    // current speech.
                    info.className = android.widget.Button::class.java.name
                    info.liveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
                    info.isEnabled = isEnabled
                }
            })
    }

    /**
     * A null icon hides the image view and drops the action label's left margin to 0; otherwise
     * the margin comes from a dimension resource in pixels.
     */
    private fun updateLeftIcon() {
        binding.iconButton.apply {
            setImageDrawable(icon)
            visibility = if (icon != null) View.VISIBLE else View.GONE
        }
        val marginLeft = if (icon != null) {
            resources.getDimensionPixelOffset(R.dimen.mts_cell_button_action_text_margin_start)
        } else {
            0
        }
        (binding.action.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = marginLeft
    }

    /**
     * The icon drawable is not saved, so after recreation it is whatever the constructor or later
     * code sets.
     */
    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val state = CellButtonSavedState(superState)
        state.enabled = isEnabled
        state.dividerEnabled = dividerEnabled
        state.action = action
        state.data = data
        state.horizontalPadding = horizontalPadding
        state.iconBackground = iconBackground
        state.type = type
        return state
    }

    /**
     * A state of another type goes straight to super; otherwise super gets the wrapped superState
     * first, and each saved value is replayed through its setter.
     */
    override fun onRestoreInstanceState(savedState: Parcelable) {
        if (savedState !is CellButtonSavedState) {
            super.onRestoreInstanceState(savedState)
            return
        }
        super.onRestoreInstanceState(savedState.superState)
        // Goes through the setEnabled override, so colors and alpha are recomputed from the type
        // and iconBackground still held at this point.
        isEnabled = savedState.enabled
        dividerEnabled = savedState.dividerEnabled
        action = savedState.action
        data = savedState.data
        horizontalPadding = savedState.horizontalPadding
        iconBackground = savedState.iconBackground
        type = savedState.type
    }

    /**
     * Picks the enabled or disabled color of the current iconBackground via isEnabled, which is
     * buttonEnabled, and sets the icon view to a fixed square size from a dimension resource.
     */
    private fun setCornersIconBackground() {
        val colorResIcon =
            if (isEnabled) iconBackground.color else iconBackground.colorDisabled
        val backgroundColor = getColor(context, colorResIcon)
        binding.iconButton.apply {
            background = createLeftIconBackground(backgroundColor)
            val iconSize = resources
                .getDimensionPixelSize(R.dimen.mts_cell_button_icon_with_bg_size)
            layoutParams.width = iconSize
            layoutParams.height = iconSize
        }
    }

    /**
     * Undoes setCornersIconBackground: removes the background and lets the icon view wrap its
     * drawable again.
     */
    private fun setEmptyIconBackground(button: CellButton) {
        button.binding.iconButton.apply {
            background = null
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    /**
     * GHOST clears the background and size; every other value builds a rounded colored square.
     * Both branches then reapply the current icon.
     */
    private fun setupLeftDrawable() {
        when (iconBackground) {
            CellButtonIconBackground.GHOST -> {
                setEmptyIconBackground(this)
                binding.iconButton.setImageDrawable(icon)
            }

            else -> {
                setCornersIconBackground()
                binding.iconButton.setImageDrawable(icon)
            }
        }
    }

    /**
     * Builds a fresh drawable on each call with one solid color and the corner radius from
     * resources.
     */
    private fun createLeftIconBackground(
        backgroundColor: Int
    ): GradientDrawable {
        return GradientDrawable().apply {
            color = ColorStateList.valueOf(backgroundColor)
            cornerRadius = resources.getDimension(R.dimen.mts_cell_button_icon_radius)
        }
    }

    /**
     * A null id, or a drawable ContextCompat cannot return, gives a null icon, which hides the
     * image and sets the label margin to 0.
     */
    open fun setCellButtonIcon(@DrawableRes drawableId: Int?) {
        icon = if (drawableId != null) {
            ContextCompat.getDrawable(context, drawableId)
        } else {
            null
        }

        val marginLeft = if (icon != null) {
            resources.getDimensionPixelOffset(R.dimen.mts_cell_button_action_text_margin_start)
        } else {
            0
        }
        (binding.action.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = marginLeft
    }

    /**
     * Sets the icon background color directly, regardless of iconBackground; a later
     * iconBackground assignment, or setEnabled while iconBackground is not GHOST, replaces it.
     */
    open fun setCellButtonIconColor(@ColorInt color: Int) {
        binding.iconButton.background = this.createLeftIconBackground(color)
    }

    /**
     * Same as setCellButtonIconColor, after resolving the color resource.
     */
    open fun setCellButtonIconColorId(@ColorRes colorId: Int) {
        binding.iconButton.background = createLeftIconBackground(getColor(context, colorId))
    }

    /**
     * buttonEnabled must be written before setCornersIconBackground, which reads isEnabled.
     * Example: setEnabled(false) with ACTIVE gives tertiary action and data text, an icon tinted
     * icon_secondary, a control_inactive background and alpha 0.6.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        buttonEnabled = enabled
        val textColor =
            if (enabled) getColor(context, type.textColor) else getColor(context, R.color.text_tertiary)
        val dataColor =
            if (buttonEnabled) getColor(context, R.color.text_secondary) else getColor(
                context,
                R.color.text_tertiary
            )
        val iconColor =
            if (buttonEnabled) getColor(context, type.textColor) else getColor(
                context,
                R.color.icon_secondary
            )
        binding.iconButton.setColorFilter(iconColor)

        // GHOST has no background to recolor.
        if (iconBackground != CellButtonIconBackground.GHOST) {
            setCornersIconBackground()
        }

        binding.action.setTextColor(textColor)
        binding.data.setTextColor(dataColor)
        alpha = if (buttonEnabled) 1.0f else 0.6f
    }

    override fun isEnabled(): Boolean = buttonEnabled

    // Always consumes the touch; a disabled button just ignores it.
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // isEnabled here is buttonEnabled, so the base class sees events only while the last
        // setEnabled call passed true.
        if (isEnabled) {
            super.onTouchEvent(event)
        }
        return true
    }
}
