/*
 * Returning true consumes the action; every other action gets false and the IME's default
 * handling.
 */
package app.modal

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import ru.telvolin.design.Search

/**
 * The search field's keyboard action: "search" (or Enter) closes the keyboard, drops the focus and
 * hands the text to the Search's searchAction.
 */
class SearchEditorActionListener(
    @JvmField val inputMethodManager: InputMethodManager,
    @JvmField val editText: AppCompatEditText,
    @JvmField val search: Search,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Enter counts only on key down, so the up event of a hardware Enter does not search a
        // second time.
        val isSearch = actionId == EditorInfo.IME_ACTION_SEARCH ||
            (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
        if (!isSearch) return false
        inputMethodManager.hideSoftInputFromWindow(editText.windowToken, 0)
        editText.clearFocus()
        // A null text gives an empty query; with no searchAction set, the keyboard still closes
        // but nothing is searched.
        search.searchAction?.invoke(editText.text?.toString().orEmpty())
        return true
    }
}
