/*
 * Focus listener for a Search field: view c is shown only while focused, view d only while focused
 * with non-empty text, and the search's focus action then receives the new focus state.
 */
package app.modal

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.leanback.widget.f2_2
import ru.telvolin.design.Search

class SearchFocusListener(
        @JvmField val binding: f2_2,
        @JvmField val editText: AppCompatEditText,
        @JvmField val search: Search,
) : View.OnFocusChangeListener {


    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        with(binding) {
            (c as TextView).visibility = if (hasFocus) View.VISIBLE else View.GONE
            (d as ImageView).visibility =
                if (editText.text.toString().isEmpty() || !hasFocus) View.GONE else View.VISIBLE
        }

        search.focusChangeAction?.invoke(hasFocus)
    }
}
