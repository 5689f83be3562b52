/*
 * Card holding a single text input whose edits are reported to the TextWatcher passed in.
 */
package ru.telvolin.mivivia_tv.ui

import android.content.Context
import android.graphics.Color
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.EditText

import androidx.leanback.widget.BaseCardView

import ru.telvolin.mivivia_tv.R

class SearchView(context: Context, textWatcher: TextWatcher): BaseCardView(context) {
    init {
        LayoutInflater.from(context).inflate(R.layout.search_input, this)

        setBackgroundColor(Color.TRANSPARENT)
    }

    private val searchView: EditText = findViewById(R.id.search)

    /**
     * This block comes after the searchView property, so the field is already initialized when the
     * watcher is attached.
     */
    init {
        searchView.addTextChangedListener(textWatcher)
    }
}
