/*
 * Adds a right-side title and subtitle to the base cell. Each one exists as two TextViews, a
 * normal one and an inverted one, and at most one of the pair is shown. initViews inflates the
 * titles layout into the base cell's right block, and applyAttributes reads the title, subtitle
 * and inverted mode from XML. The three property setters keep text and visibility in step. Each
 * setter reads the other properties, so visibility comes out right whatever order they are set in,
 * and the two texts are carried across saved state.
 */
package ru.telvolin.design.cells

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import ru.telvolin.design.cell.R
import ru.telvolin.design.savedstate.MTSCellRightTitlesSavedState

/**
 * Class for "Cell with title and subtitle on the right side" component
 */

open class MTSCellRightTitles @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : MTSCell(context, attrs, defStyle) {

    /**
     * Update and show/hide cell's right titles
     */
    var titleRight: String? = null
        set(value) {
            field = value

            // The lookups use safe calls, so before the titles layout is attached this setter only
            // stores the value and touches no view.
            val title = findViewById<TextView>(R.id.titleRight)
            val invertedTitle = findViewById<TextView>(R.id.titleRightInverted)
            invertedTitle?.text = value
            title?.text = value

            // Blank counts as empty: a value of "  " is still written as text, but both views are
            // hidden.
            val isEmpty = value.isNullOrBlank()

            // Only the view that matches the current mode can be visible; for example, with mode
            // false and "Price", titleRight is shown and titleRightInverted is hidden.
            title?.visibility = if (!titlesRightInvertedMode && !isEmpty) {
                View.VISIBLE
            } else {
                View.GONE
            }

            invertedTitle?.visibility = if (titlesRightInvertedMode && !isEmpty) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    /**
     * Update and show/hide cell's right subtitles
     */
    var subtitleRight: String? = null
        set(value) {
            field = value

            val subtitle = findViewById<TextView>(R.id.subtitleRight)
            val invertedSubtitle = findViewById<TextView>(R.id.subtitleRightInverted)
            subtitle?.text = value
            invertedSubtitle?.text = value
            val isEmpty = value.isNullOrBlank()

            subtitle?.visibility = if (!titlesRightInvertedMode && !isEmpty) {
                View.VISIBLE
            } else {
                View.GONE
            }

            invertedSubtitle?.visibility = if (titlesRightInvertedMode && !isEmpty) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // The minimum height depends only on the subtitle: a non-blank subtitle selects the
            // extended dimension, and otherwise the standard one is used; getDimension returns a
            // float, which toInt truncates.
            minHeight = (
                if (!isEmpty) {
                    resources.getDimension(R.dimen.mts_cell_min_height_extended)
                } else {
                    resources.getDimension(R.dimen.mts_cell_min_height)
                }
                ).toInt()
        }

    /**
     * Change right titles display mode
     */
    var titlesRightInvertedMode: Boolean = false
        set(value) {
            field = value

            val title = findViewById<TextView>(R.id.titleRight)
            val invertedTitle = findViewById<TextView>(R.id.titleRightInverted)
            val subtitle = findViewById<TextView>(R.id.subtitleRight)
            val invertedSubtitle = findViewById<TextView>(R.id.subtitleRightInverted)

            // This reads the stored texts, so switching mode moves each non-blank text to the
            // other view without setting the text again.
            val isTitleTextBlank = titleRight.isNullOrBlank()
            val isSubtitleBlank = subtitleRight.isNullOrBlank()

            title?.visibility =
                if (!value && !isTitleTextBlank) View.VISIBLE
                else View.GONE

            subtitle?.visibility =
                if (!value && !isSubtitleBlank) View.VISIBLE
                else View.GONE

            invertedTitle?.visibility =
                if (value && !isTitleTextBlank) View.VISIBLE
                else View.GONE

            invertedSubtitle?.visibility =
                if (value && !isSubtitleBlank) View.VISIBLE
                else View.GONE
        }

    override fun initViews() {
        super.initViews()

        // The layout is inflated without a parent and then added to the right block that the base
        // class binding provides.
        val view = LayoutInflater.from(context).inflate(R.layout.mts_cell_titles, null, false)
        binding.rightBlock.addView(view)
    }

    override fun applyAttributes(context: Context, attrs: AttributeSet?) {
        super.applyAttributes(context, attrs)

        context.obtainStyledAttributes(attrs, R.styleable.MTSCellRightTitles).apply {
            try {
                // orEmpty turns a missing attribute into an empty string, which the setters treat
                // as blank and so hide the views. The titles are set before the mode, and the mode
                // setter then re-evaluates all four visibilities.
                titleRight = getString(R.styleable.MTSCellRightTitles_cellTitleRight).orEmpty()
                subtitleRight = getString(R.styleable.MTSCellRightTitles_cellSubtitleRight).orEmpty()
                titlesRightInvertedMode = getBoolean(
                    R.styleable.MTSCellRightTitles_cellRightTitlesInvertedMode,
                    false
                )
            } finally {
                recycle()
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        // Wraps the parent's state and adds both texts to it.
        return MTSCellRightTitlesSavedState(superState).apply {
            this.titleRight = this@MTSCellRightTitles.titleRight
            this.subtitleRight = this@MTSCellRightTitles.subtitleRight
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // This class's own state is unwrapped so the parent receives its superState; any other
        // Parcelable is passed to the parent unchanged.
        when (state) {
            is MTSCellRightTitlesSavedState -> {
                super.onRestoreInstanceState(state.superState)
                // Going through the setters reapplies text, visibility and minimum height.
                titleRight = state.titleRight
                subtitleRight = state.subtitleRight
            }
            else -> {
                super.onRestoreInstanceState(state)
            }
        }
    }
}
