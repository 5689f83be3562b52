/*
 * Extends the design kit's search field with a lookup of its text field. It also adds hooks for
 * focus changes and search actions, stored in Search's focusChangeAction and searchAction
 * properties.
 */
package searchview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import ru.telvolin.design.Search
import ru.telvolin.mivivia.R

/**
 * The search field of the phone's games lists: the design kit's [Search], with the screen's own
 * focus action and action buttons ([SearchViewTouchAction]) after the text.
 */
class SearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : Search(context, attrs) {

    /** The text field. */
    val editText: EditText
        get() = findViewById(R.id.searchEditText)

    /** Calls [action] with the text field and its focus state whenever the focus changes. */
    fun setAdditionalFocusChangeAction(action: (View, Boolean) -> Unit) {
        // The given action also receives the text field, which the getter looks up at call time.
        focusChangeAction = { hasFocus -> action(editText, hasFocus) }
    }

    /** Adds a button after the text that runs [action] with the typed text; so does the keyboard's search key. */
    fun addActionButton(action: SearchViewTouchAction) {
        val button = TextView(context).apply {
            setText(R.string.search)
            setPadding(24, 12, 24, 12)
            // Reads the text at click time, so the action gets what is typed at that moment.
            setOnClickListener { action.onTouch(text()) }
        }
        // Each call adds one more button to rootLayout, while searchAction keeps only the latest
        // action.
        findViewById<LinearLayout>(R.id.rootLayout).addView(button)
        searchAction = action::onTouch
    }

    /**
     * A null Editable gives an empty string.
     */
    private fun text(): String = editText.text?.toString().orEmpty()
}
