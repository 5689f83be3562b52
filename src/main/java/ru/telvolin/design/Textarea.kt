/*
 * A multi-line text input view that inflates its own layout, binds the child views and drives
 * label text, label colors, background and height from a set of enum-valued properties. Each
 * property setter writes straight to the bound views, so setters that read other properties depend
 * on the order of assignment. The constructor and onRestoreInstanceState both assign properties in
 * a deliberate order, for example maxLength before type and text. In COUNTER mode the bottom label
 * shows a length counter kept current by a text watcher, and its color turns negative once the
 * text is longer than maxLength. A focus listener is installed on attach, and every property is
 * written to and read back from a saved-state parcel.
 */
package ru.telvolin.design

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import views.ViewLookup as ViewFinder

import inputkit.ActionTextWatcher

import modal.CounterAction
import app.modal.InputFocusListener
import app.modal.TextInputSavedState
import ru.telvolin.design.TextareaBackgroundType as TextareaBackground

import ru.telvolin.mivivia.R

import styleable.TextareaStyleable

import ru.telvolin.design.textarea.databinding.LayoutMtsTextareaBinding as MenuViews

open class Textarea : FrameLayout {

    /**
     * Assigned in init, which the constructor calls before setting any property; every getter and
     * setter below reads it, so touching them earlier throws.
     */
    private lateinit var binding: MenuViews
    open val editText: AppCompatEditText
        get() = binding.editText

    open val topLabelTextView: TextView
        get() = binding.topLabelTextView

    open val bottomLabelTextView: TextView
        get() = binding.bottomLabelTextView

    /**
     * Not enforced on typing here; it only feeds the counter text and the negative color. With the
     * default Int.MAX_VALUE the text never counts as too long.
     */
    var maxLength: Int = Int.MAX_VALUE

    var text: String
        get() {
            return binding.editText.text.toString()
        }
        set(value) {
            binding.editText.setText(value)
            // Moves the cursor to the end. The recolor means, for example, that with maxLength 10
            // a 12-character value paints the bottom label text_negative.
            binding.editText.setSelection(value.length)
            setBottomLabelTextColor(value.length)
        }

    var additionalFocusChangeAction: ((Boolean) -> Unit)? = null

    /**
     * In COUNTER mode the value is stored but not shown, because the bottom label is holding the
     * counter; the type setter's non-counter branch displays the stored value later.
     */
    var bottomLabel: String = ""
        set(value) {
            field = value
            with(binding.bottomLabelTextView) {
                if (type != TextareaType.COUNTER) {
                    text = value
                    visibility = if (value.isNotEmpty()) {
                        VISIBLE
                    } else {
                        GONE
                    }
                }
            }
        }

    var hint: String = ""
        set(value) {
            field = value
            binding.editText.hint = value
        }

    var topLabel: String = ""
        set(value) {
            field = value
            with(binding.topLabelTextView) {
                text = value
                visibility = if (value.isNotEmpty()) {
                    VISIBLE
                } else {
                    GONE
                }
            }
        }

    var optionalLabel: String = ""
        set(value) {
            field = value
            with(binding.optionalLabelTextView) {
                text = value
                // The optional label is shown only when it is non-empty and the view is enabled;
                // setEnabled applies the same rule again.
                visibility = if (value.isNotEmpty() && isEnabled) View.VISIBLE else View.GONE
            }
            // The container is hidden only when both stored labels are blank. The topLabel setter
            // does not touch it, so both the constructor and the restore path assign optionalLabel
            // after topLabel.
            binding.topLabelContainer.visibility = if (topLabel.isBlank() && optionalLabel.isBlank()) {
                GONE
            } else {
                VISIBLE
            }
        }

    private fun setBottomLabelTextColor(length: Int) {
        // Strictly greater: a length equal to maxLength still uses text_secondary.
        val color = if (length > maxLength) R.color.text_negative else R.color.text_secondary
        binding.bottomLabelTextView.setTextColor(context.getColorValue(color))
    }

    /**
     * An ERROR state picks the error drawable, and the label color always comes from the state.
     * Only STANDARD paints the bottom label with the state color; other types hand off to
     * refreshTextColors, which also weighs focus and length.
     */
    private fun setEditTextDesign(state: TextareaState) {
        val backgroundResId = when (state) {
            TextareaState.ERROR -> backgroundType.errorBackgroundRes
            else -> backgroundType.backgroundRes
        }
        val colorResId = state.labelColor
        binding.editText.background = context.getDrawable(backgroundResId)
        binding.topLabelTextView.setTextColor(context.getColorValue(colorResId))
        if (type == TextareaType.STANDARD) {
            binding.bottomLabelTextView.setTextColor(context.getColorValue(colorResId))
        } else {
            refreshTextColors()
        }
    }

    var backgroundType: TextareaBackground = TextareaBackground.PRIMARY
        set(value) {
            field = value
            // Reads the current state, so the right drawable results whether state is set before
            // or after the background type.
            val backgroundResId = when (state) {
                TextareaState.ERROR -> value.errorBackgroundRes
                else -> value.backgroundRes
            }

            binding.editText.background = context.getDrawable(backgroundResId)
            binding.optionalLabelTextView.background = context.getDrawable(backgroundType.optionalBackgroundRes)
        }

    var state: TextareaState = TextareaState.NONE
        set(value) {
            field = value
            setEditTextDesign(value)
        }

    var size: TextareaSize = TextareaSize.LARGE
        set(value) {
            field = value
            // Reapplies the height with the current behavior, since the height dimension comes
            // from size.
            setTextareaHeight(behavior)
        }

    var behavior: TextareaBehavior = TextareaBehavior.FIXED
        set(value) {
            field = value
            setTextareaHeight(value)
        }

    var type: TextareaType = TextareaType.STANDARD
        set(value) {
            field = value
            with(binding.bottomLabelTextView) {
                when (value) {
                    TextareaType.COUNTER -> {
                        visibility = VISIBLE
                        text = if (this@Textarea.text.isEmpty()) {
                            // With no text the counter shows only the limit. Otherwise it shows
                            // the length and the limit, e.g. 5 characters with maxLength 100 fills
                            // the template with 5 and 100.
                            context.getString(R.string.mts_text_area_empty_counter_template, maxLength)
                        } else {
                            context.getString(
                                R.string.mts_text_area_counter_template,
                                this@Textarea.text.length,
                                maxLength
                            )
                        }
                        // Adds an ActionTextWatcher wrapping a CounterAction for this view and its
                        // binding; the watcher is what keeps the counter current after this point.
                        binding.editText.addTextChangedListener(
                            ActionTextWatcher(
                                CounterAction(
                                    this@Textarea,
                                    binding
                                ),
                                2
                            )
                        )
                    }

                    else -> {
                        // Leaving COUNTER restores the state color and the stored bottomLabel
                        // text.
                        setTextColor(context.getColorValue(state.labelColor))
                        text = bottomLabel
                        visibility = if (bottomLabel.isNotEmpty()) {
                            VISIBLE
                        } else {
                            GONE
                        }
                    }
                }
            }
        }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val inflater = LayoutInflater.from(context)
        // Inflated without a parent; init attaches it with addView.
        val root = inflater.inflate(R.layout.layout_mts_textarea, null, false)

        init(root)

        val typedArray = context.obtainStyledAttributes(attrs, TextareaStyleable.Textarea)

        try {
            // The integer arguments are indexes into TextareaStyleable.Textarea. Each missing enum
            // attribute falls back to ordinal 0, except state, which falls back to ordinal 1.
            topLabel = typedArray.getString(9) ?: ""
            bottomLabel = typedArray.getString(2) ?: ""
            maxLength = typedArray.getInteger(4, Int.MAX_VALUE)
            // Set after maxLength so the counter template already has the limit.
            type = getIntValueOfTextareaType(typedArray.getInteger(10, DEFAULT_INDEX))
            text = typedArray.getString(8) ?: ""
            hint = typedArray.getString(3) ?: ""
            backgroundType = getIntValueOfTextareaBackground(typedArray.getInteger(0, DEFAULT_INDEX))
            state = getIntValueOfTextareaState(typedArray.getInteger(7, DEFAULT_INDEX + 1))
            optionalLabel = typedArray.getString(5) ?: ""
            size = getIntValueOfTextareaSize(typedArray.getInteger(6, DEFAULT_INDEX))
            behavior = getIntValueOfTextareaBehavior(typedArray.getInteger(1, DEFAULT_INDEX))
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Each lookup exists only to fail early with a NullPointerException naming the missing
     * resource id. The root must be a LinearLayout for the cast and bind to succeed, and it
     * becomes this view's child.
     */
    private fun init(view: View) {
        val resources = view.resources

        fun missingId(id: Int): NullPointerException {
            val resourceEntryName = resources.getResourceName(id)
            return NullPointerException("Missing required view with ID: $resourceEntryName")
        }
        val bottomLabelTextView = ViewFinder.findChildViewById(view, R.id.bottomLabelTextView) as TextView?
            ?: throw missingId(R.id.bottomLabelTextView)
        val disabledInputIcon = ViewFinder.findChildViewById(view, R.id.disabledInputIcon) as ImageView?
            ?: throw missingId(R.id.disabledInputIcon)
        val editText = ViewFinder.findChildViewById(view, R.id.editText) as AppCompatEditText?
            ?: throw missingId(R.id.editText)
        val optionalLabelTextView = ViewFinder.findChildViewById(view, R.id.optionalLabelTextView) as TextView?
            ?: throw missingId(R.id.optionalLabelTextView)
        val topLabelContainer = ViewFinder.findChildViewById(view, R.id.topLabelContainer) as LinearLayout?
            ?: throw missingId(R.id.topLabelContainer)
        val topLabelTextView = ViewFinder.findChildViewById(view, R.id.topLabelTextView) as TextView?
            ?: throw missingId(R.id.topLabelTextView)

        binding = MenuViews.bind(view as LinearLayout)
        addView(view)
    }

    // Map a stored ordinal back to its enum value, falling back to the default one.
    private fun getIntValueOfTextareaType(index: Int): TextareaType =
        TextareaType.values().firstOrNull { it.ordinal == index } ?: TextareaType.STANDARD

    private fun getIntValueOfTextareaBackground(index: Int): TextareaBackground =
        TextareaBackground.values().firstOrNull { it.ordinal == index } ?: TextareaBackground.PRIMARY

    /**
     * Any ordinal outside the enum range, including one from a stale saved state, falls back to
     * NONE.
     */
    private fun getIntValueOfTextareaState(index: Int): TextareaState =
        TextareaState.values().firstOrNull { it.ordinal == index } ?: TextareaState.NONE

    private fun getIntValueOfTextareaSize(index: Int): TextareaSize =
        TextareaSize.values().firstOrNull { it.ordinal == index } ?: TextareaSize.LARGE

    private fun getIntValueOfTextareaBehavior(index: Int): TextareaBehavior =
        TextareaBehavior.values().firstOrNull { it.ordinal == index } ?: TextareaBehavior.FIXED

    /**
     * FIXED sets an exact height from size and clears minHeight. Any other behavior wraps content
     * and uses that height as a floor, so the field can only grow.
     */
    private fun setTextareaHeight(textareaBehavior: TextareaBehavior) {
        val layoutParams = binding.editText.layoutParams as LayoutParams
        val resources = getResources()
        val height = resources.getDimensionPixelOffset(size.height)
        if (textareaBehavior == TextareaBehavior.FIXED) {
            layoutParams.height = height
            binding.editText.minHeight = 0
        } else {
            layoutParams.height = LayoutParams.WRAP_CONTENT
            binding.editText.minHeight = height
        }
        binding.editText.layoutParams = layoutParams

        // Only the top padding follows size; start, end and bottom keep their current values.
        val padding = resources.getDimensionPixelOffset(size.paddingTop)
        binding.editText.setPadding(
            binding.editText.paddingStart,
            padding,
            binding.editText.paddingEnd,
            binding.editText.paddingBottom
        )
    }

    /**
     * When focused, the bottom label turns negative only when over the limit. When unfocused, an
     * empty field takes the state color and any text shows secondary. For example, an unfocused
     * field with 5 characters and maxLength 3 stays secondary, not negative.
     */
    fun refreshTextColors() {
        with(binding.bottomLabelTextView) {
            if (binding.editText.isFocused) {
                setTextColor(
                    if (this@Textarea.text.length > maxLength) {
                        context.getColorValue(R.color.text_negative)
                    } else {
                        context.getColorValue(R.color.text_secondary)
                    }
                )
            } else {
                setTextColor(
                    if (this@Textarea.text.isEmpty()) {
                        context.getColorValue(state.labelColor)
                    } else {
                        context.getColorValue(R.color.text_secondary)
                    }
                )
            }
        }
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Replaces any focus listener on the field each time the view is attached.
        binding.editText.onFocusChangeListener = InputFocusListener(
            this@Textarea, binding, 1
        )
        binding.editText.enableInternalScroll()
    }

    /**
     * The saved-state fields hold unrelated values under generic names, matching
     * onSaveInstanceState: mainText is bottomLabel, selectionStart is maxLength, selectionEnd is
     * the type ordinal, and so on.
     */
    final override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is TextInputSavedState) {
            super.onRestoreInstanceState(state.superState)

            bottomLabel = state.mainText
            // Restored before type and text so the counter and the colors use the saved limit.
            maxLength = state.selectionStart
            type = getIntValueOfTextareaType(state.selectionEnd)
            text = state.secondaryText
            hint = state.tertiaryText
            topLabel = state.quaternaryText
            size = getIntValueOfTextareaSize(state.firstFlag)
            behavior = getIntValueOfTextareaBehavior(state.secondFlag)
            backgroundType = getIntValueOfTextareaBackground(state.thirdFlag)
            this.state = getIntValueOfTextareaState(state.fourthFlag)

            // Last, so the top label container check sees the restored topLabel.
            optionalLabel = state.trailingText
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    final override fun onSaveInstanceState(): Parcelable {
        // The string fields are cleared first and then overwritten. Enums are stored by ordinal,
        // so reordering enum constants changes what a saved state restores to.
        return TextInputSavedState(super.onSaveInstanceState()).also {
            it.mainText = ""
            it.secondaryText = ""
            it.tertiaryText = ""
            it.quaternaryText = ""
            it.trailingText = ""
            it.mainText = bottomLabel
            it.selectionStart = maxLength
            it.selectionEnd = type.ordinal
            it.secondaryText = text
            it.tertiaryText = hint
            it.quaternaryText = topLabel
            it.firstFlag = size.ordinal
            it.secondFlag = behavior.ordinal
            it.thirdFlag = backgroundType.ordinal
            it.fourthFlag = state.ordinal
            it.trailingText = optionalLabel
        }
    }

    companion object {
        /**
         * Fallback ordinal for missing XML enum attributes.
         */
        const val DEFAULT_INDEX = 0
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The disabled icon shows only while disabled, and the edit field follows the same enabled
        // flag.
        with(binding.disabledInputIcon) {
            visibility = if (enabled) {
                GONE
            } else {
                VISIBLE
            }
        }
        binding.editText.isEnabled = enabled
        with(binding.optionalLabelTextView) {
            visibility = if (enabled && optionalLabel.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // The listener goes to the edit field, not to this container, so clicks on the labels
        // around it do not trigger it.
        binding.editText.setOnClickListener(l)
    }
}
