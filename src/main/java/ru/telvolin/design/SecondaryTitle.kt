/*
 * Title row view that inflates its layout into itself and keeps four properties: title, counter
 * text, action text and a horizontal-padding flag, each mirrored into child views by its setter.
 * Styled attributes seed these properties in the constructor. The same properties are saved to and
 * restored from a PageSavedState whose fields carry them under other names. The counter setter
 * also attaches accessibility delegates, one of them only when the counter parses as an integer.
 */
package ru.telvolin.design

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updatePadding
import androidx.leanback.widget.f2_2
import app.modal.CounterAccessibilityDelegate
import app.modal.PageSavedState
import app.modal.setTextOrHide
import androidx.viewbinding.ViewBindings as ViewBindingFinder
import com.google.android.material.datepicker.j
import compat.ViewCompatUtil
import ru.telvolin.mivivia.R
import titleattrs.SecondaryTitleStyleable

@Keep
@SuppressLint("ViewConstructor")
open class SecondaryTitle : ConstraintLayout {

    private val binding: f2_2

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {

        // Passing this as root attaches the inflated children directly to this layout, so the
        // finders below search this view.
        LayoutInflater.from(getContext()).inflate(R.layout.mts_secondary_title_layout, this)

        val actionLabel = ViewBindingFinder.findChildViewById<TextView>(this, R.id.actionLabel)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.actionLabel))
        val textCounter = ViewBindingFinder.findChildViewById<TextView>(this, R.id.textCounter)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.textCounter))
        val titleView = ViewBindingFinder.findChildViewById<TextView>(this, R.id.titleView)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.titleView))

        binding = f2_2(this, actionLabel, textCounter, titleView, 19)

        // The properties are still null here, so the views receive null before the attributes are
        // read.
        titleView.setTextOrHide(title)
        textCounter.setTextOrHide(counterText)
        actionLabel.setTextOrHide(actionText)

        context.obtainStyledAttributes(attrs, SecondaryTitleStyleable.SecondaryTitle).run {
            try {
                // A missing string attribute becomes "", never null, and the padding flag defaults
                // to true.
                title = getString(2) ?: ""
                counterText = getString(1) ?: ""
                actionText = getString(0) ?: ""
                useDefaultHorizontalMargin = getBoolean(8, true)
            } finally {
                recycle()
            }
        }
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Height is forced to the minimum-height dimension on each attach, replacing any height
        // given by XML or the parent.
        layoutParams.height = resources.getDimensionPixelSize(R.dimen.mts_secondary_title_min_height)
    }


    /**
     * Only PageSavedState is unpacked; any other state goes straight to super.
     */
    final override fun onRestoreInstanceState(state: Parcelable) {
        when (state) {
            is PageSavedState -> {
                super.onRestoreInstanceState(state.superState)

                title = state.header

                // closeIconVisible carries the padding flag, matching onSaveInstanceState.
                useDefaultHorizontalMargin = state.closeIconVisible

                counterText = state.buttonText
                actionText = state.footerText
            }
            else -> super.onRestoreInstanceState(state)
        }
    }

    /**
     * Nulls are written as "" and subHeader is always blank, so a null title comes back as an
     * empty one after restore.
     */
    final override fun onSaveInstanceState(): Parcelable = PageSavedState(super.onSaveInstanceState()).apply {
        header = title ?: ""
        subHeader = ""
        closeIconVisible = useDefaultHorizontalMargin

        buttonText = counterText ?: ""
        footerText = actionText ?: ""
    }

    var title: String? = null
        set(value) {
            (binding.e as TextView).setTextOrHide(value)

            field = value
        }

    var actionText: String? = null
        set(value) {
            (binding.c as TextView).setTextOrHide(value)

            field = value
        }

    var counterText: String? = null
        @Keep
        set(value) {
            (binding.d as TextView).setTextOrHide(value)

            // The counter delegate is attached only when the text parses as an Int. For example,
            // "12" gives 12, while "12+", blank text or null make no call.
            field = value

            (counterText?.takeIf { it.isNotBlank() }?.toIntOrNull())?.let {
                ViewCompatUtil.setAccessibilityDelegate(
                    binding.d as TextView,
                    CounterAccessibilityDelegate(this, it)
                )
            }

            // Runs on every counter change, whether or not the text parsed.
            ViewCompatUtil.setAccessibilityDelegate(binding.e as TextView, j(3, this))
        }

    var useDefaultHorizontalMargin: Boolean = true
        set(value) {
            field = value

            // Only left and right padding change; updatePadding keeps the top and bottom values.
            val dividerPadding = if (value) {
                resources.getDimensionPixelOffset(R.dimen.mts_divider_default_horizontal_padding)
            } else {
                0
            }

            (binding.b as SecondaryTitle).updatePadding(
                left = dividerPadding,
                right = dividerPadding
            )
        }
}
