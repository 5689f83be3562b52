/*
 * Builds a button view that shows an icon and an optional label on a rounded, colored background,
 * with an optional blur effect. The constructor inflates a layout and checks its three required
 * children, then wraps them in a binding. It then reads the styled attributes into the public
 * properties, whose setters do the real work. The type, size and shape setters each end in
 * setButtonBackground, which rebuilds a GradientDrawable from the current type, size, iconShape
 * and enabled flag. The drawable and tint setters end in applyDrawable. The binding must be
 * assigned before any setter runs, because each setter reads it.
 */
package ru.telvolin.design

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.leanback.widget.f2_2
import ru.telvolin.design.IconButtonType as ButtonType
import ru.telvolin.design.IconButtonSize as Call2
import app.modal.InvalidationCallback
import app.modal.ScalableBlurView
import views.ViewLookup as ViewBindingUtils
import callbacks.LayoutListener
import compat.ViewCompatUtil
import ru.telvolin.mivivia.R
import ui.attributes.SwipeableButtonStyleable
import utils.ContextUtils

open class IconButton(context: Context, attrs: AttributeSet) : ScalableBlurView(context, attrs) {
    private lateinit var binding: f2_2

    var type: ButtonType = ButtonType.PRIMARY
        set(value) {
            field = value
            setButtonBackground()
            // The background is rebuilt first, then blur is switched on only for BLUR. The outline
            // clip and the applyBlur call are set up only in init, so switching to BLUR later only
            // toggles the flag.
            setBlurEnabled(field == ButtonType.BLUR)
        }

    var label: String = ""
        set(value) {
            (binding.d as TextView).text = value
            (binding.d as TextView).visibility = when {
                // The label is hidden when it is empty or when the size is SMALL. Visibility is
                // decided only here, so it reflects the size at the moment the label is assigned;
                // init sets size before label, so the size from the attributes is the one used.
                value.isNotEmpty() && size != Call2.SMALL -> VISIBLE
                else -> GONE
            }
            field = value
        }
    var drawable: Drawable? = null
        /**
         * The JVM name keeps this generated setter from clashing with the explicit
         * setDrawable(Drawable?) below, since both would otherwise compile to the same signature.
         */
        @JvmName("setDrawableValue")
        set(value) {
            field = value
            applyDrawable()
        }
    var drawableTint: Int = 0
        set(value) {
            // Zero is ignored, so a tint cannot be cleared through this property; for example,
            // assigning 0 after a red tint keeps red.
            if (value != 0) {
                field = value
                applyDrawable()
            }
        }
    var size: Call2 = Call2.SMALL
        set(value) {
            field = value
            setIconButtonSize(value)
            setButtonBackground()
        }
    var iconShape: InvalidationCallback = InvalidationCallback.SQUARE
        set(value) {
            field = value
            setButtonBackground()
        }

    /** Sets the icon (the form the Input and title widgets call). */
    fun setDrawable(value: Drawable?) {
        drawable = value
    }

    open val imageView: ImageView
        get() = binding.c as ImageView

    /**
     * Устанавливает иконку для кнопки [IconButton].
     */
    var buttonDrawable: Drawable? = drawable
        set(value) {
            field = value
            drawable = field
        }

    /**
     * Устанавливает размер кнопки ([Call2]).
     */
    var buttonSize: Call2 = size
        set(value) {
            field = value
            // Assigning through size re-runs the icon sizing and the background rebuild.
            size = field
        }

    /**
     * Устанавливает стиль кнопки ([ButtonType]).
     */
    var buttonType: ButtonType = type
        set(value) {
            field = value
            type = field
        }

    private var contentDescription: CharSequence? = null

    /**
     * The description is stored in this field and also passed to the superclass.
     */
    override fun setContentDescription(description: CharSequence?) {
        contentDescription = description
        super.setContentDescription(description)
    }

    init {
        // The view is inflated with no parent and then attached by addView below.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_mts_icon_button, null, false)
        // Inflation stops at the first required child view that is missing.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Each required child is looked up in turn. The first one missing throws a
        // NullPointerException naming its resource, which aborts construction.
        val icon = ViewBindingUtils.findChildViewById(view, R.id.imageView) as ImageView?
            ?: throw missingView(R.id.imageView)
        val labelView = ViewBindingUtils.findChildViewById(view, R.id.label) as TextView?
            ?: throw missingView(R.id.label)
        val frame = ViewBindingUtils.findChildViewById(view, R.id.rootLayout) as FrameLayout?
            ?: throw missingView(R.id.rootLayout)
        val root = view as LinearLayout
        binding = f2_2(root, icon, labelView, frame, 14)
        addView(root)
        ViewCompatUtil.setLayoutListener(binding.b as LinearLayout, LayoutListener(this, this, 2))

        // The attribute indices are 5 for type, 4 for size, 3 for shape, 0 for the drawable, 1 for
        // the tint and 2 for the label. An out-of-range enum index falls back to the default
        // through getOrNull, so a type index of 9 gives PRIMARY.
        val a = context.obtainStyledAttributes(attrs, SwipeableButtonStyleable.messageAttrs)
        try {
            type = ButtonType.values().getOrNull(a.getInteger(5, 0)) ?: ButtonType.PRIMARY
            size = Call2.values().getOrNull(a.getInteger(4, 0)) ?: Call2.SMALL
            iconShape = InvalidationCallback.values().getOrNull(a.getInteger(3, 0)) ?: InvalidationCallback.SQUARE
            drawable = a.getDrawable(0)
            drawableTint = a.getColor(1, 0)
            label = a.getString(2) ?: ""
            // Blur is set up only when the type from the attributes is BLUR and the context
            // resolves to an Activity. The radius passed is 25.
            if (type == ButtonType.BLUR) {
                outlineProvider = ViewOutlineProvider.BACKGROUND
                clipToOutline = true
                val activity: Activity? = ContextUtils.safeActivity(context)
                if (activity != null) {
                    ContextUtils.applyBlur(this, activity, 25f)
                    setBlurEnabled(true)
                }
            }
        } finally {
            // Recycling in finally returns the TypedArray even if a setter above throws.
            a.recycle()
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The background and text colors depend on isEnabled, so they are rebuilt after super has
        // stored the new flag.
        setButtonBackground()
    }

    fun applyDrawable() {
        if (drawableTint != 0) {
            // mutate lets the tint apply to this instance only, without changing other users of
            // the same drawable state.
            drawable?.mutate()?.setTint(drawableTint)
        }
        (binding.c as ImageView).setImageDrawable(drawable)
        ViewCompatUtil.setLayoutListener(binding.b as LinearLayout, LayoutListener(this, this, 2))
    }

    /**
     * An explicit color replaces the type's color but is not stored. Any later rebuild from type,
     * size, iconShape or setEnabled therefore brings back the type color. A disabled button always
     * shows control_inactive, whatever color was passed.
     */
    private fun setButtonBackground(backgroundColor: Int? = null) {
        context.apply {
            val buttonShape = GradientDrawable().apply {
                val color = ColorStateList.valueOf(backgroundColor ?: getColor(type.backgroundColorId))
                setColor(color)
                // SQUARE uses the size's cornerRadius dimension; any other shape uses the full
                // size dimension as the radius.
                val radius = if (iconShape == InvalidationCallback.SQUARE) {
                    resources.getDimension(size.cornerRadius)
                } else {
                    resources.getDimension(size.size)
                }
                cornerRadius = radius
            }
            if (!isEnabled) {
                buttonShape.setColor(ColorStateList.valueOf(getColor(R.color.control_inactive)))
            }
            (binding.e as FrameLayout).background = buttonShape
            // When disabled, the label uses text_tertiary instead of the type's text color.
            val textColorId =
                if (isEnabled) type.textColorId else R.color.text_tertiary
            (binding.d as TextView).setTextColor(this@IconButton.context.getColor(textColorId))
        }
    }

    private fun setIconButtonSize(value: Call2) {
        val icon = binding.c as ImageView
        // Width and height come from the same dimension, so the icon is square. Reassigning
        // layoutParams makes the view request a new layout. The label is then given the same width
        // as the icon.
        icon.layoutParams = icon.layoutParams
            .also {
                it.width = resources.getDimensionPixelSize(value.size)
                it.height = resources.getDimensionPixelSize(value.size)
            }
        (binding.d as TextView)
            .setWidth(resources.getDimensionPixelSize(value.size))
    }

    open fun setIconButtonColor(@ColorInt color: Int) = setButtonBackground(color)

    open fun setIconButtonColorId(@ColorRes colorId: Int) = setButtonBackground(context.getColor(colorId))
}
