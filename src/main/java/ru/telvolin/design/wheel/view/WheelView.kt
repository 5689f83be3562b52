/*
 * Shows a scrollable column of single-line text rows whose middle row is the selection. setItems
 * pads the real items with offset blank rows on each side, builds one TextView per entry and sizes
 * the view to 2 × offset + 1 rows, so the first real item sits in the middle at scrollY 0. Every
 * scroll change passes through refreshRows, which turns scrollY into selectedWheelIndex and paints
 * that row black and the rest gray. A touch release posts scrollerTask, and setSelection parks the
 * index in pendingSelection for runPendingScroll to scroll to, apply and report through
 * onScrollStopped.
 */
package ru.telvolin.design.wheel.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import accessibility.AccessibilityAnnouncer
import androidx.core.view.ViewCompat
import ru.telvolin.design.wheel.OffsetItem
import ru.telvolin.design.wheel.WheelItem
import text.TextItem
import ui.wheel.WheelScrollTask
import ui.wheel.WheelSnapTask

/**
 * A vertical wheel of text items: [offset] blank rows above and below, the middle row is the
 * selection. Scrolling snaps to whole rows (WheelSnapTask, WheelScrollTask) and reports the
 * selected row to the [OnWheelViewListener].
 */
open class WheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ScrollView(context, attrs) {

    interface OnWheelViewListener {
        /**
         * selectedIndex counts real items only; item is looked up with offset added back, so it is
         * the entry getItems() holds at selectedIndex.
         */
        fun onSelected(selectedIndex: Int, item: WheelItem?)
    }

    /** Holds one text row per item, offset rows included. */
    val container: LinearLayout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    /** Blank rows shown above the first and below the last item. */
    var offset: Int = 1

    /** Height of one row in pixels, measured from the first row. */
    var itemHeight: Int = 0

    /** Scroll position at the last settle check. */
    var initialY: Int = 0

    /** Checks, every 50 ms after a fling, whether the wheel has settled. */
    val scrollerTask: Runnable = WheelSnapTask(this, 0)

    /** Label the accessibility description starts with, e.g. "Hour". */
    var accessibilityLabel: CharSequence = ""
        set(value) {
            field = value
            // The announcer is constructed with the label, so each new label installs a fresh
            // delegate in place of the old one.
            ViewCompat.setAccessibilityDelegate(this, AccessibilityAnnouncer(value, this, 3))
        }

    /**
     * Real item i sits at i + offset here, and container child k shows items[k], because setItems
     * rebuilds both together.
     */
    private val items = ArrayList<WheelItem>()
    private var listener: OnWheelViewListener? = null
    /**
     * -1 means nothing is waiting; runPendingScroll resets it before scrolling, so a second queued
     * run does nothing.
     */
    private var pendingSelection = -1

    /** Index among the real items (offset rows not counted). */
    var selectedWheelIndex: Int = 0
        private set

    /**
     * Empty when the selected entry is out of range or is not a TextItem.
     */
    val selectedItem: String
        get() = (items.getOrNull(selectedWheelIndex + offset) as? TextItem)?.text.orEmpty()

    init {
        isVerticalScrollBarEnabled = false
        overScrollMode = OVER_SCROLL_NEVER
        addView(container)
        ViewCompat.setAccessibilityDelegate(this, AccessibilityAnnouncer(accessibilityLabel, this, 3))
    }

    fun setOnWheelViewListener(listener: OnWheelViewListener?) {
        this.listener = listener
    }

    /** Replaces the rows; [newItems] are the real items, offset rows are added around them. */
    fun setItems(newItems: List<WheelItem>) {
        items.clear()
        // With offset 1 and items A, B the list becomes Offset, A, B, Offset.
        repeat(offset) { items.add(OffsetItem) }
        items.addAll(newItems)
        repeat(offset) { items.add(OffsetItem) }
        container.removeAllViews()
        for (item in items) container.addView(createRow(item))
        if (itemHeight == 0) {
            val first = container.getChildAt(0)
            // A (0, 0) spec is UNSPECIFIED, so the first row, a blank offset row when offset > 0,
            // reports its natural height with padding; the value is then kept for later calls.
            first.measure(0, 0)
            itemHeight = first.measuredHeight
        }
        // Applied only when the view already has layout params, and reassigning them makes the new
        // height take effect. Example: itemHeight 60 and offset 1 give 180 px, three rows.
        layoutParams?.let { it.height = itemHeight * (offset * 2 + 1); layoutParams = it }
        refreshRows(scrollY)
    }

    /**
     * Strips the offset rows: Offset, A, B, Offset gives A, B.
     */
    fun getItems(): List<WheelItem> = items.subList(offset, (items.size - offset).coerceAtLeast(offset))

    /** Selects the real item at [index] and scrolls it to the middle row. */
    fun setSelection(index: Int) {
        // Number of real items, e.g. 4 entries with offset 1 give 2; with none, nothing changes.
        val count = items.size - offset * 2
        if (count <= 0) return
        // Clamped: index 5 with 2 items selects 1, and a negative index selects 0.
        selectedWheelIndex = index.coerceIn(0, count - 1)
        pendingSelection = selectedWheelIndex
        // The scroll itself happens later on the view's message queue; until then only the index
        // and pendingSelection change.
        post(WheelSnapTask(this, 1))
    }

    /** Selects the first item whose text is [text]; nothing changes when none has it. */
    fun setSelection(text: String) {
        // Searches the real items, so a match is already an index setSelection accepts; rows that
        // aren't TextItem never match.
        val index = getItems().indexOfFirst { (it as? TextItem)?.text == text }
        if (index >= 0) setSelection(index)
    }

    fun scrollToY(y: Int) {
        smoothScrollTo(0, y)
    }

    /** Called when the wheel rests on a row: reports it to the listener. */
    fun onScrollStopped() {
        listener?.onSelected(selectedWheelIndex, items.getOrNull(selectedWheelIndex + offset))
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        refreshRows(t)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_UP) {
            // Remembers the position at release for scrollerTask; super still runs, so the normal
            // fling continues.
            initialY = scrollY
            postDelayed(scrollerTask, 50L)
        }
        return super.onTouchEvent(ev)
    }

    private fun createRow(item: WheelItem): TextView = TextView(context).apply {
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        setSingleLine(true)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        gravity = Gravity.CENTER
        // 8 dp in pixels, truncated: density 2.0 gives 16 px on every side.
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        text = (item as? TextItem)?.text ?: ""
    }

    private fun refreshRows(y: Int) {
        // Before the first row is measured there is no row height, and the division below would
        // throw.
        if (itemHeight == 0) return
        // Rounds to the nearest row: with itemHeight 60, y 95 gives 1 + 1 = 2 because 35 > 30, and
        // y 90 gives 1 because 30 is not over 30.
        val position = y / itemHeight + if (y % itemHeight > itemHeight / 2) 1 else 0
        val count = items.size - offset * 2
        // With no real items the index is left as it was.
        if (count > 0) selectedWheelIndex = position.coerceIn(0, count - 1)
        for (i in 0 until container.childCount) {
            (container.getChildAt(i) as? TextView)?.setTextColor(
                if (i == selectedWheelIndex + offset) Color.BLACK else Color.GRAY
            )
        }
    }

    companion object {
        /** Scrolls to the pending selection and reports it. */
        @JvmStatic
        fun runPendingScroll(wheel: WheelView) {
            val index = wheel.pendingSelection
            if (index < 0) return
            wheel.pendingSelection = -1
            WheelScrollTask(wheel, index, 2).run()
            wheel.selectedWheelIndex = index
            // Recolours for the position that puts the item in the middle: index 3 with itemHeight
            // 60 is y 180, which refreshRows maps back to 3.
            wheel.refreshRows(index * wheel.itemHeight)
            wheel.onScrollStopped()
        }

        /** Redraws the rows for the current scroll position. */
        @JvmStatic
        fun runPendingRefresh(wheel: WheelView) {
            wheel.refreshRows(wheel.scrollY)
        }
    }
}
