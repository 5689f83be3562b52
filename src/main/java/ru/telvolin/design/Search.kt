/*
 * Inflates its layout into itself and hands the root, cancel button, clear icon and field to one
 * f2_2 holder that the focus listener and text watcher share. The init block wires focus and text
 * handling, the cancel button and the clear icon. Listeners added later through doOnTextChanged
 * run alongside these and never replace them.
 */
package ru.telvolin.design

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.leanback.widget.f2_2
import app.modal.SearchFocusListener
import app.modal.SearchTextWatcher
import ru.telvolin.design.search.databinding.LayoutMtsSearchViewBinding

/**
 * Search field of the design kit: a text field with a clear icon and a cancel button shown while
 * it has focus (SearchFocusListener and SearchTextWatcher do the work). The cancel button does what
 * app.modal.ClickActionListener's search branch does (that listener also serves Input, not built yet).
 */
open class Search @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * With attachToRoot true, the layout's views become children of this FrameLayout.
     */
    private val views = LayoutMtsSearchViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Built once and passed to both listeners in init, so they work on the same views.
     */
    private val binding = f2_2(views.rootLayout, views.cancelButton, views.clearIcon, views.searchEditText, 20)

    /** Called with the focus state whenever the field gains or loses focus. */
    var focusChangeAction: ((Boolean) -> Unit)? = null

    /** Replaces the default cancel (drop focus, hide the clear icon, close the keyboard). */
    var cancelAction: (() -> Unit)? = null

    /** Called with the text when the keyboard's search action is pressed. */
    var searchAction: ((String) -> Unit)? = null

    val cancelButton: TextView
        get() = views.cancelButton

    /**
     * Never null: a null editable gives an empty string.
     */
    val text: String
        get() = views.searchEditText.text?.toString().orEmpty()

    init {
        val editText = views.searchEditText
        // getSystemService by class needs API 23 or higher; imm serves both the text watcher and
        // the default cancel.
        val imm = context.getSystemService(InputMethodManager::class.java)
        // Assigning onFocusChangeListener replaces any earlier one, so any other focus listener
        // set on the field would disable this one.
        editText.onFocusChangeListener = SearchFocusListener(binding, editText, this)
        editText.addTextChangedListener(SearchTextWatcher(editText, binding, imm, this))
        views.cancelButton.setOnClickListener {
            // cancelAction?.invoke() yields Unit when set, so the default runs only when
            // cancelAction is null.
            cancelAction?.invoke() ?: run {
                editText.clearFocus()
                views.clearIcon.visibility = GONE
                imm.hideSoftInputFromWindow(editText.windowToken, 0)
            }
        }
        // Clearing goes through the text watchers, so they see the empty field.
        views.clearIcon.setOnClickListener { editText.text?.clear() }
    }

    /** Calls [action] with (text, start, before, count) on every change of the text. */
    fun doOnTextChanged(action: (CharSequence?, Int, Int, Int) -> Unit) {
        // Each call adds another watcher and none is removed, so calling twice runs both actions
        // on every change.
        views.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = action(s, start, before, count)
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /** Same as [doOnTextChanged]: the search text as the user types. */
    fun doOnSearchTextChanged(action: (CharSequence?, Int, Int, Int) -> Unit) = doOnTextChanged(action)

    /** Replaces the search text (the text listeners see the change). */
    fun setText(text: String) {
        // Replaces the whole text and fires every added watcher, including the doOnTextChanged
        // actions.
        views.searchEditText.setText(text)
    }

    /** Empties the field. */
    fun clear() {
        // Unlike setText, keeps the same Editable while still notifying the watchers.
        views.searchEditText.text?.clear()
    }
}
