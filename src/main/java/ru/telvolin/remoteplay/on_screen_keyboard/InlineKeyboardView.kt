/*
 * Builds an on-screen keyboard inside a ConstraintLayout from a Layout model and shows one tab of
 * key rows at a time. Setting logicalStructure turns every tab into ButtonRow views. When there
 * are two or more tabs it also builds a shared bar of TabKey buttons, then calls showTab for the
 * first tab. showTab swaps the visible rows, stacks them top to bottom with the tab bar beneath,
 * and links each row to its neighbours and to the view's own focus targets. The init block reads
 * sizes and styles from attributes first, because the setter uses them, and only then loads an
 * optional raw JSON layout.
 */
package ru.telvolin.remoteplay.on_screen_keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputConnection
import androidx.constraintlayout.widget.ConstraintLayout
import app.gamepad3.FocusChangeListener
import java.io.InputStreamReader
import java.util.LinkedHashMap
import keyboard2.BackspaceKey
import keyboard2.ButtonRow
import keyboard2.KeyboardStyleable
import keyboard2.LangKey
import keyboard2.OkKey
import keyboard2.SpaceKey
import keyboard2.TabKey
import keyboard2.TextKey
import kotlin.math.roundToInt
import ru.telvolin.remoteplay.on_screen_keyboard.model.Layout

class InlineKeyboardView constructor(private val context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    /**
     * Rows for each tab, keyed by tab label in the tabs' order; null when no layout is set.
     */
    var tabRows: LinkedHashMap<String, List<ButtonRow>>? = null
    /**
     * Extra row of tab-switch keys, present only when the layout has more than one tab; it stays
     * attached across tab switches.
     */
    var tabBar: ButtonRow? = null
    /**
     * Rows of the tab now shown; showTab removes these before attaching the next tab's rows.
     */
    var currentRows: List<ButtonRow> = listOf()

    var focusedView: View? = null
    var inputConnection: InputConnection? = null
    var mainAction: Runnable? = null

    /**
     * Replaces the visible rows with those of the tab named label. It does nothing while tabRows
     * is null, and the label must be a key of tabRows or the lookup throws NullPointerException.
     */
    fun showTab(label: String) {
        tabRows?.let { tabRows ->
            currentRows.forEach {
                // When called from the logicalStructure setter these are still the previous
                // layout's rows, which is why they are removed before currentRows is reassigned.
                removeView(it)
            }

            currentRows = tabRows[label]!!
            val rowHeightDp = rowHeight
            currentRows.forEachIndexed { rowIdx, row ->
                row.id = View.generateViewId()
                addView(row)

                val constraints = (row.layoutParams as ConstraintLayout.LayoutParams)

                // Rows form a vertical chain: the first hangs from the parent's top and each later
                // one from the previous row's bottom. All span the full width at one rounded
                // height, e.g. a rowHeight of 40.6 becomes 41 px.
                if (rowIdx == 0) {
                    constraints.startToStart = this.id
                    constraints.endToEnd = this.id
                    constraints.topToTop = this.id
                    constraints.height = rowHeightDp.roundToInt()
                    row.layoutParams = constraints
                } else {
                    constraints.startToStart = this.id
                    constraints.endToEnd = this.id
                    constraints.topToBottom = currentRows[rowIdx - 1].id
                    constraints.height = rowHeightDp.roundToInt()
                    row.layoutParams = constraints
                    row.upperRow = currentRows[rowIdx - 1]
                }

                // The last row points down to the tab bar, which is null for a single-tab layout,
                // so that row then has no lower row.
                if (rowIdx < currentRows.size - 1) {
                    row.lowerRow = (currentRows[rowIdx + 1])
                } else {
                    row.lowerRow = (tabBar)
                }
            }

            tabBar?.let { bar ->
                if (indexOfChild(bar) == -1) {
                    addView(bar)
                }

                val constraints = (bar.layoutParams as ConstraintLayout.LayoutParams)
                constraints.startToStart = this.id
                constraints.endToEnd = this.id
                // Assumes the shown tab has at least one row; last() throws on an empty list.
                constraints.topToBottom = currentRows.last().id
                constraints.height = rowHeight.roundToInt()
                bar.layoutParams = constraints
                bar.upperRow = currentRows.last()
            }

            // Each row is given this view's own next-focus ids in all four directions, set before
            // its linkFocusIds runs.
            currentRows.forEach { row ->
                row.nextBottomFocusViewId = nextFocusDownId
                row.nextTopFocusViewId = nextFocusUpId
                row.nextLeftFocusViewId = nextFocusLeftId
                row.nextRightFocusViewId = nextFocusRightId
                row.linkFocusIds()
            }

            tabBar?.let { bar ->
                bar.nextBottomFocusViewId = nextFocusDownId
                bar.nextTopFocusViewId = nextFocusUpId
                bar.nextLeftFocusViewId = nextFocusLeftId
                bar.nextRightFocusViewId = nextFocusRightId
                bar.linkFocusIds()
            }

            setOnFocusChangeListener(FocusChangeListener(8, this))

            invalidate()
        }
    }

    /**
     * Setting a layout rebuilds every tab's rows and the tab bar, then shows the first tab;
     * setting null drops both and removes all child views.
     */
    var logicalStructure = null as Layout?
        set(value) {
            field = value
            // Kotlin's associate fills a LinkedHashMap, which the cast relies on, so tabs keep
            // their JSON order; a repeated label keeps only the last tab's rows.
            field?.let { structure ->
                tabRows = structure.tabs.associate { tab ->
                    tab.label to
                        tab.rows.map { row ->
                            ButtonRow(
                                context,
                                row.buttons.map { rowButton ->
                                    // Reserved button names become function keys, anything else is typed text
                                    when (rowButton) {
                                        "Action" -> {
                                            OkKey(context, this)
                                        }
                                        "Backspace" -> {
                                            BackspaceKey(context, this)
                                        }
                                        "Space" -> {
                                            SpaceKey(context, this)
                                        }
                                        "Lang" -> {
                                            LangKey(context, this)
                                        }
                                        else -> {
                                            TextKey(context, rowButton, this)
                                        }
                                    }
                                },
                                buttonGap,
                                rowGap,
                                keyGap,
                                keyBackgroundRes,
                                keyStyleRes,
                                keyTextRes
                            )
                        }
                } as LinkedHashMap<String, List<ButtonRow>>
                // The old bar is detached before being replaced or cleared; the old rows are left
                // for showTab to remove.
                tabBar?.let { removeView(it) }
                // With a single tab no bar is built, so the last row gets a null lower row.
                if (structure.tabs.size > 1) {
                    tabBar = ButtonRow(
                        context,
                        structure.tabs.map {
                            TabKey(this.context, it.label, this)
                        },
                        buttonGap,
                        rowGap,
                        keyGap,
                        keyBackgroundRes,
                        keyStyleRes,
                        keyTextRes
                    )
                } else {
                    tabBar = null
                }
                // The container itself takes no focus.
                focusable = View.NOT_FOCUSABLE
                // Throws if the layout has no tabs; the first tab is the one shown initially.
                showTab(structure.tabs[0].label)
            }
                ?: run {
                    tabRows = null
                    tabBar = null
                    // Clears every child, including the previous rows and tab bar, which the
                    // nulled fields no longer track.
                    removeAllViews()
                    invalidate()
                }
        }
    /**
     * Sizes below are in pixels as returned by getDimension, defaulting to 16; resource ids
     * default to -1 when the attribute is unset.
     */
    private val keyGap: Float
    private val keyBackgroundRes: Int
    private val rowHeight: Float
    private val buttonGap: Float
    private val rowGap: Float
    private val keyStyleRes: Int
    private val keyTextRes: Int

    init {
        // Passing DEFAULT_VALUE_FLAG, which is 0, as both the default style attribute and the
        // default style resource applies no default style, so values come only from attrs and the
        // theme.
        val attributes = context.theme
            .obtainStyledAttributes(
                attrs,
                KeyboardStyleable.INLINE_KEYBOARD_VIEW,
                DEFAULT_VALUE_FLAG,
                DEFAULT_VALUE_FLAG
            )
        val layoutRes: Int
        try {
            keyGap = attributes.getDimension(
                7,
                16.0f
            )
            keyBackgroundRes = attributes.getResourceId(
                6,
                -1
            )
            rowHeight = attributes.getDimension(
                3,
                16.0f
            );
            buttonGap = attributes.getDimension(
                4,
                16.0f
            );
            rowGap = attributes.getDimension(
                2,
                16.0f
            );
            keyStyleRes = attributes.getResourceId(
                0,
                -1
            );
            keyTextRes = attributes.getResourceId(
                1,
                -1
            );
            layoutRes = attributes.getResourceId(
                5,
                -1
            )
        } finally {
            // The TypedArray is recycled even if a read throws, and before any layout is built.
            attributes.recycle()
        }
        // The keyboard layout is a raw JSON resource and is optional
        if (layoutRes != -1) {
            context.resources.openRawResource(
                layoutRes
            ).use {
                logicalStructure = Layout.fromJson(
                    InputStreamReader(
                        it,
                        Charsets.UTF_8
                    ).readText()
                )
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE_FLAG = 0
    }
}
