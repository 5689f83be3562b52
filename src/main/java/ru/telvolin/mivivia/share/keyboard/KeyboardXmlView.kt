/*
 * Lays out an on-screen keyboard as a vertical column and routes its key presses. attach stores
 * the LayoutBuilder, gives it a callback and builds once, so later builds reach this view through
 * that callback. The listeners, back handler, input connections and builder are all dropped when
 * the fragment's view is destroyed. Helpers convert dp to pixels, find the first focusable key and
 * move a connection's cursor within its text, and Back goes to backKeyHandler when one is set.
 */
package ru.telvolin.mivivia.share.keyboard

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputConnection
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.mivivia.coroutines.DispatchFunction
import input.KeyboardBinder
import keyboard.ActionCell
import keyboard.CursorEditText
import keyboard.KeyCell
import keyboard.LayoutBuilder
import keyboard.LocaleTag

/**
 * The TV on-screen keyboard: a column of key rows, optionally under an input row (a text field
 * and a close button). [attach] hands it a [LayoutBuilder]; each build of the builder's layout
 * (on attach, and when shift, locale or the letters/symbols layout change) redraws the rows
 * (DispatchFunction kind 17). A pressed key (ActionClickListener2 kind 11) types into the input
 * field and [keyRows]' input connections and is reported to [keysClickListener], or, for an action
 * key, to [actionsClickListener].
 */
class KeyboardXmlView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** Whether the input row is drawn above the keys. */
    @set:JvmName("assignShowInputActionRow")
    var showInputActionRow = false
        private set

    /** The input row's text field, while it is drawn. */
    var inputTextView: CursorEditText? = null

    /** Input connections that typed keys also go to. */
    val keyRows: MutableList<InputConnection> = mutableListOf()

    /**
     * Renamed so the property setter doesn't clash on the JVM with setKeysClickListener below,
     * which takes the same function type; the next two renames do the same for their setters.
     */
    @set:JvmName("assignKeysClickListener")
    var keysClickListener: ((KeyCell) -> Unit)? = null
    @set:JvmName("assignActionsClickListener")
    var actionsClickListener: ((ActionCell) -> Unit)? = null
    @set:JvmName("assignLocaleChangeListener")
    var localeChangeListener: ((LocaleTag) -> Unit)? = null
    /**
     * Consulted by onKeyDown; null lets Back fall through to the default handling.
     */
    var backKeyHandler: (() -> Unit)? = null
    /** Told when the close button hides the keyboard; by default the screen's bound handler closes it. */
    var onVisibilityChanged: ((Boolean) -> Unit)? = { shown ->
        if (!shown) KeyboardBinder.fragmentHandler?.invoke()
    }

    /** The builder of the shown layout, from [attach]. */
    var keyboardLayout: LayoutBuilder? = null
    /**
     * Same object as keyboardLayout, so it also turns null once the view is destroyed.
     */
    val globalLogicController: LayoutBuilder? get() = keyboardLayout

    /** Key height, margin around each key, and how much a focused key grows, in dp. */
    val buttonHeight = 40
    val margin = 4
    val focusGrowDp = 2

    /** Set once a key has had focus, so later focus changes animate. */
    var hasBeenFocused = false

    init {
        orientation = VERTICAL
    }

    /**
     * Public way to set the flag from Kotlin or Java; the property's own setter is private and
     * renamed, so the two don't share a JVM signature.
     */
    fun setShowInputActionRow(show: Boolean) {
        showInputActionRow = show
    }

    fun setKeysClickListener(listener: (KeyCell) -> Unit) {
        keysClickListener = listener
    }

    fun setActionsClickListener(listener: (ActionCell) -> Unit) {
        actionsClickListener = listener
    }

    fun setLocaleChangeListener(listener: (LocaleTag) -> Unit) {
        localeChangeListener = listener
    }

    fun setBackKeyListener(listener: () -> Unit) {
        backKeyHandler = listener
    }

    /**
     * Shows [builder]'s layout and redraws whenever it is built again; the listeners and the
     * builder are dropped when [fragment]'s view is destroyed.
     */
    fun attach(fragment: Fragment, builder: LayoutBuilder) {
        keyboardLayout = builder
        // The callback is set before buildLayout, so the very first build already goes through it.
        builder.callback = DispatchFunction(kind = 17, target = this)
        builder.buildLayout()
        // Tied to the fragment's view lifecycle rather than the fragment's, so everything is
        // released when the view goes even if the fragment stays, and a new view needs attach
        // again.
        fragment.viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                keyRows.clear()
                keysClickListener = null
                actionsClickListener = null
                localeChangeListener = null
                backKeyHandler = null
                keyboardLayout = null
            }
        })
    }

    /**
     * Truncates: 40 dp at density 1.5 is 60 px, and 4 dp at 1.33 is 5.32, giving 5.
     */
    fun dpToPx(dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()

    /** The first focusable key under [view] (depth first), or null before the keys are laid out. */
    fun findTextView(view: View): TextView? {
        // The input field is skipped even when focusable, so the result is always a key.
        if (view is TextView && view !is CursorEditText && view.isFocusable) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                // Children are searched in order and the first hit returns at once, so a key in an
                // earlier row wins.
                findTextView(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val handler = backKeyHandler
        // Back is consumed only while a handler is set; after the view is destroyed the handler is
        // null and Back goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && handler != null) {
            handler()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        /** Moves [connection]'s cursor by [offset] characters, staying inside its text. */
        @JvmStatic
        fun moveCursor(connection: InputConnection, offset: Int) {
            // Up to Int.MAX_VALUE / 2 characters are requested on each side, in effect the whole
            // text. When the text before the cursor is unavailable the cursor stays put, and
            // unavailable text after it counts as 0.
            val before = connection.getTextBeforeCursor(Int.MAX_VALUE / 2, 0)?.length ?: return
            val after = connection.getTextAfterCursor(Int.MAX_VALUE / 2, 0)?.length ?: 0
            // Example: with 5 characters before and 3 after, offset -7 gives -2, clamped to 0, and
            // offset 10 gives 15, clamped to 8.
            val position = (before + offset).coerceIn(0, before + after)
            // Equal start and end collapse the selection to a caret.
            connection.setSelection(position, position)
        }
    }
}
