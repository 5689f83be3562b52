/*
 * Text watcher for a Search field that, on each change, resets the search icon as the left
 * drawable, shows view d only for non-empty text and registers a new editor action listener on
 * view e. The before and after callbacks do nothing.
 */
package app.modal

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.leanback.widget.f2_2
import ru.telvolin.design.Search
import ru.telvolin.mivivia.R

class SearchTextWatcher(
        @JvmField val editText: AppCompatEditText,
        @JvmField val binding: f2_2,
        @JvmField val inputMethodManager: InputMethodManager,
        @JvmField val search: Search,
) : TextWatcher {


    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        // A null text counts as empty below, because text?.isEmpty() != false is true for null.
        editText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mts_search_view_icon, 0, 0, 0)
        (binding.d as ImageView).visibility = if (text?.isEmpty() != false) View.GONE else View.VISIBLE

        (binding.e as AppCompatEditText).run {
            // Each change installs a fresh SearchEditorActionListener, which replaces whatever
            // listener view e had before.
            setOnEditorActionListener(
                SearchEditorActionListener(
                    inputMethodManager,
                    editText,
                    search
                )
            )
        }
    }


    override fun afterTextChanged(p0: Editable?) {}
}
