/*
 * Displays a header row with a title, optional subtitle, a counter shown as plain text or as a
 * badge, and an optional action shown as a text label or an icon button. Each property setter
 * pushes its value straight into the bound child views, so the layout is inflated first and the
 * XML attributes are then assigned through those same setters. Whether a subtitle is present
 * drives the minimum height, the title bottom margin and the bottom padding; these are set in the
 * subtitle setter and again when the view is attached. The counter setter reads the current
 * counterType to pick the badge or the text view, and saved state keeps the title, style,
 * subtitle, margin flag, counter and text action.
 */
package ru.telvolin.design

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.widget.TextViewCompat
import ru.telvolin.design.divider.R
import ru.telvolin.design.divider.databinding.MtsPrimaryTitleLayoutBinding
import ru.telvolin.design.extensions.setOnSingleClickListener

/**
 * Custom view for displaying title, subtitle and different actions or counter.
 */
public open class PrimaryTitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Every setter dereferences this, so assigning any property before initView throws
     * UninitializedPropertyAccessException; the declared defaults of the properties do not run
     * their setters.
     */
    private lateinit var binding: MtsPrimaryTitleLayoutBinding

    /** Title of component. */
    public var title: String? = null
        set(value) {
            field = value
            // The field is already updated, so reading title here gives the new value.
            binding.titleView.showIfNotBlank(title)
        }

    /**
     * Secondary title. Changes the minimum height and bottom paddings of the view.
     */
    public var subtitle: String? = null
        set(value) {
            field = value
            binding.subtitleView.showIfNotBlank(subtitle)
            // Sizing uses isNullOrEmpty, so a subtitle of only spaces counts as present and takes
            // the with-subtitle height.
            val minHeight = if (subtitle.isNullOrEmpty()) {
                context.getDimenValue(R.dimen.mts_primary_title_min_height_default)
            } else {
                context.getDimenValue(R.dimen.mts_primary_title_min_height_with_subtitle)
            }
            binding.root.minimumHeight = minHeight

            val titleBottomMargin = if (subtitle.isNullOrEmpty()) {
                context.getDimenValue(R.dimen.mts_primary_title_title_margin_bottom_default)
            } else {
                context.getDimenValue(R.dimen.mts_primary_title_title_margin_bottom_with_subtitle)
            }
            (binding.titleView.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = titleBottomMargin

            // With no subtitle the bottom padding becomes 0, replacing any bottom padding set
            // earlier; left, top and right are kept.
            val bottomPadding = if (subtitle.isNullOrEmpty()) {
                0
            } else {
                context.getDimenValue(R.dimen.mts_primary_title_main_text_margin_bottom_default)
            }

            setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding)
        }

    public var titleStyle: TitleStyle = TitleStyle.COMPACT
        set(value) {
            field = value
            // Only the top padding of the title changes with the style; its other paddings are
            // copied back unchanged.
            TextViewCompat.setTextAppearance(binding.titleView, titleStyle.textAppearance)
            val topPadding = resources.getDimensionPixelSize(titleStyle.textPaddingTop)

            binding.titleView.setPadding(
                binding.titleView.paddingStart,
                topPadding,
                binding.titleView.paddingEnd,
                binding.titleView.paddingBottom
            )
        }

    /** Horizontal padding used to shift the content.
     * Set to true if the `PrimaryTitle` is inside RecyclerView
     * and its items don't have paddings. */
    public var useDefaultHorizontalMargin: Boolean = true
        set(value) {
            field = value
            // The same value goes to both sides, so a false value clears left and right padding on
            // binding.root.
            val horizontalPadding = if (useDefaultHorizontalMargin) {
                context.resources.getDimensionPixelOffset(R.dimen.mts_divider_default_horizontal_padding)
            } else {
                0
            }
            binding.root.setPadding(
                horizontalPadding,
                binding.root.paddingTop,
                horizontalPadding,
                binding.root.paddingBottom
            )
        }

    /** Text for counter. */
    public var counterText: String? = null
        set(value) {
            field = value
            // counterType has no setter, so changing the type later takes effect only when
            // counterText is assigned again.
            if (counterType == CounterType.COUNTER_BADGE) {
                binding.badgeCounter.showIfNotBlank(value)
                binding.textCounter.visibility = GONE
                // Accessibility delegates for the badge and the action label are installed only on
                // this badge path.
                setContentBadgeDescription()
            } else {
                binding.textCounter.showIfNotBlank(value)
                binding.badgeCounter.visibility = GONE
            }
        }

    /**
     * Counter appearance type.
     * @param COUNTER_TEXT Typical text view without background and paddings. Default value.
     * @param COUNTER_BADGE Counter with paddings and background
     */
    public var counterType: CounterType = CounterType.COUNTER_TEXT

    /** Action type, used to control a behavior of the `PrimaryTitle`. */
    public var actionType: ActionType = ActionType.Empty
        set(value) {
            field = value
            applyActionType(value)
        }

    /** Content descriptions for the badge counter and the action label. */
    private fun setContentBadgeDescription() {
        // addressing accessibility issues related to badge button
        counterText?.takeIf { it.isNotBlank() }?.toIntOrNull()?.let { counter ->
            ViewCompat.setAccessibilityDelegate(
                binding.badgeCounter,
                object : AccessibilityDelegateCompat() {
                    // The counter is captured when the delegate is built; text such as "99+" fails
                    // toIntOrNull, so no new delegate is installed and any earlier one stays. For
                    // "5", getQuantityString receives 5 both to pick the plural form and to fill
                    // the format argument.
                    override fun onInitializeAccessibilityNodeInfo(
                        host: View,
                        info: AccessibilityNodeInfoCompat
                    ) {
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        info.contentDescription =
                            context.resources.getQuantityString(
                                R.plurals.counter_items,
                                counter,
                                counter
                            )
                    }
                }
            )
        }

        // The label is announced as a clickable Button, and its enabled state is read from the
        // PrimaryTitle itself each time the node is built, not from the label.
        ViewCompat.setAccessibilityDelegate(binding.actionLabel, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.isClickable = true
                info.className = "android.widget.Button"
                info.isEnabled = this@PrimaryTitle.isEnabled
            }
        })
    }

    /**
     * TextAction hides the icon button, IconAction hides the label, and Empty, through the else
     * branch, hides both.
     */
    private fun applyActionType(value: ActionType) {
        when (value) {
            is ActionType.TextAction -> {
                binding.actionLabel.showIfNotBlank(value.text)
                binding.actionButton.visibility = GONE
            }

            is ActionType.IconAction -> {
                binding.actionLabel.visibility = GONE
                binding.actionButton.visibility = VISIBLE
                // The icon may be null when it comes from XML without a drawable attribute.
                binding.actionButton.drawable = value.icon
                binding.actionButton.type = value.type
            }

            else -> {
                binding.actionLabel.visibility = GONE
                binding.actionButton.visibility = GONE
            }
        }
    }

    /**
     * Set accessibility elements content descriptions.
     * For example, accessibility service requires to pair number with plurals.
     */
    private fun updateContentDescription() {
        // Runs once from init, after the attributes are read, so the badge branch below sees the
        // counterType set from XML.
        ViewCompat.setAccessibilityDelegate(binding.titleView, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.roleDescription = context.getString(R.string.component_role)
            }
        })
        ViewCompat.setAccessibilityDelegate(binding.actionButton, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.className = "android.widget.Button"
            }
        })

        if (counterType == CounterType.COUNTER_BADGE) {
            // A missing or non-numeric counter returns early, after the two delegates above are
            // already installed.
            val count = counterText?.toIntOrNull() ?: return
            binding.textCounter.contentDescription =
                context.resources.getQuantityString(R.plurals.counter_items, count, count)
        }
    }

    init {
        // The order matters: inflate first, since readAttributes calls setters that use binding,
        // then install the delegates that read the resulting counter state.
        initView()
        readAttributes(context, attrs)
        updateContentDescription()
    }

    private fun initView() {
        binding = MtsPrimaryTitleLayoutBinding.inflate(LayoutInflater.from(context), this)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {

        context.obtainStyledAttributes(attrs, R.styleable.PrimaryTitle).apply {
            try {
                // orEmpty means setters receive "" rather than null when the attribute is absent.
                title = getString(R.styleable.PrimaryTitle_dividerTitle).orEmpty()
                // The attribute integer, default 0, is mapped through TitleStyle.valueOf;
                // assigning it here always runs the titleStyle setter.
                titleStyle = TitleStyle.valueOf(
                    getInteger(
                        R.styleable.PrimaryTitle_dividerTitleStyle,
                        0
                    )
                )
                subtitle = getString(R.styleable.PrimaryTitle_dividerSubtitle).orEmpty()
                // Assigned before counterText below, so the counter setter routes the XML text by
                // the XML type.
                counterType =
                    CounterType.valueOf(
                        getInteger(
                            R.styleable.PrimaryTitle_dividerCounterType,
                            0
                        )
                    )
                counterText = getString(R.styleable.PrimaryTitle_dividerCounterText).orEmpty()
                val actionTypeOrdinal =
                    getInteger(R.styleable.PrimaryTitle_dividerActionType, 0)
                val actionTextValue =
                    getString(R.styleable.PrimaryTitle_dividerActionText).orEmpty()
                // getDrawable returns null when the attribute is not set.
                val actionIcon = getDrawable(R.styleable.PrimaryTitle_dividerActionDrawable)

                // Any value outside the four listed assigns nothing, so the actionType setter does
                // not run and the action views keep the visibility they had in the inflated
                // layout.
                when (ActionTypeEnum.valueOf(actionTypeOrdinal)) {
                    ActionTypeEnum.EMPTY -> actionType = ActionType.Empty
                    ActionTypeEnum.TEXT -> actionType = ActionType.TextAction(text = actionTextValue)
                    ActionTypeEnum.ICON_GHOST -> actionType = ActionType.IconAction(
                        icon = actionIcon,
                        type = IconButtonType.GHOST
                    )

                    ActionTypeEnum.ICON_SECONDARY -> actionType = ActionType.IconAction(
                        icon = actionIcon,
                        type = IconButtonType.SECONDARY
                    )

                    else -> Unit
                }
                // Assigned even at its default of true so that the setter applies the horizontal
                // padding.
                useDefaultHorizontalMargin = getBoolean(
                    R.styleable.PrimaryTitle_dividerUseDefaultHorizontalMargin,
                    true
                )
            } finally {
                // In finally, so the TypedArray is recycled even when a valueOf call throws.
                recycle()
            }
        }
    }

    /**
     * Re-applies the subtitle-dependent sizes when the view is attached, so they hold after any
     * layout params the parent supplied.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val minHeight = if (subtitle.isNullOrEmpty()) {
            context.getDimenValue(R.dimen.mts_primary_title_min_height_default)
        } else {
            context.getDimenValue(R.dimen.mts_primary_title_min_height_with_subtitle)
        }

        val bottomPadding = if (subtitle.isNullOrEmpty()) {
            0
        } else {
            context.getDimenValue(R.dimen.mts_primary_title_main_text_margin_bottom_default)
        }

        val titleBottomMargin = if (subtitle.isNullOrEmpty()) {
            context.getDimenValue(R.dimen.mts_primary_title_title_margin_bottom_default)
        } else {
            context.getDimenValue(R.dimen.mts_primary_title_title_margin_bottom_with_subtitle)
        }

        // Extra counter padding applies only with a non-empty action label text and the WIDE
        // style; a COMPACT title with a label gets the default padding.
        val padding =
            if (binding.actionLabel.text.isNotEmpty() && titleStyle == TitleStyle.WIDE) {
                context.getDimenValue(R.dimen.mts_primary_title_text_counter_padding_with_action)
            } else {
                context.getDimenValue(R.dimen.mts_primary_title_text_counter_padding_default)
            }

        (binding.titleView.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
            titleBottomMargin

        binding.textCounter.setPadding(
            padding,
            padding,
            binding.textCounter.paddingBottom,
            binding.textCounter.paddingEnd
        )
        // Unlike the subtitle setter, which sets a minimum height, this fixes the exact height
        // from the parent-supplied layoutParams.
        layoutParams.height = minHeight
        setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding)
    }

    /**
     * Null properties are saved as "" and the enums as ordinals.
     */
    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val parcelable = TitleSavedState(superState).apply {
            title = this@PrimaryTitle.title.orEmpty()
            titleStyle = this@PrimaryTitle.titleStyle.ordinal
            subtitle = this@PrimaryTitle.subtitle.orEmpty()
            useDefaultHorizontalMargin = this@PrimaryTitle.useDefaultHorizontalMargin
            counterText = this@PrimaryTitle.counterText.orEmpty()
            counterType = this@PrimaryTitle.counterType.ordinal
            // Only a TextAction keeps its text; an IconAction or Empty action is saved as "".
            actionText = when (val action = this@PrimaryTitle.actionType) {
                is ActionType.TextAction -> action.text
                else -> ""
            }
        }
        return parcelable
    }

    override fun onRestoreInstanceState(inState: Parcelable?) {
        // Any other Parcelable is passed to the superclass unchanged.
        if (inState is TitleSavedState) {
            super.onRestoreInstanceState(inState.superState)
            title = inState.title
            // The saved ordinal is mapped back through TitleStyle.valueOf.
            titleStyle = TitleStyle.valueOf(inState.titleStyle)
            subtitle = inState.subtitle
            useDefaultHorizontalMargin = inState.useDefaultHorizontalMargin
            // counterType is restored before counterText, so the counter setter picks badge or text
            // view by the saved type.
            counterType = CounterType.valueOf(inState.counterType)
            counterText = inState.counterText
            // An empty saved text leaves actionType as it is, so a view restored from an icon or
            // empty action keeps the action it already had.
            if (inState.actionText.isNotEmpty()) {
                actionType = ActionType.TextAction(text = inState.actionText)
            }
        } else {
            super.onRestoreInstanceState(inState)
        }
    }

    /**
     * Set an action on action button click.
     * May be in use of action type is [ActionType.IconAction]
     */
    public fun onButtonClick(listener: () -> Unit) {
        // Attached to the icon button whatever the actionType is; the button is visible only for
        // IconAction.
        binding.actionButton.setOnSingleClickListener {
            listener.invoke()
        }
    }

    /**
     * Set an action on action label click.
     * May be in use of action type is [ActionType.TextAction]
     */
    public fun onLabelClick(listener: () -> Unit) {
        // Attached to the action label whatever the actionType is; the label is hidden unless the
        // action is a TextAction.
        binding.actionLabel.setOnSingleClickListener {
            listener.invoke()
        }
    }
}
