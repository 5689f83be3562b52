/*
 * Shows a single-choice, searchable sort picker with two options, the first checked at start. When
 * a result comes back it is logged and fed into setupScreen again with the same flags, so the
 * options keep their search and single-choice setup.
 */
package ru.telvolin.mivivia_tv.ui

import android.os.Bundle
import android.util.Log
import android.view.View

import ru.telvolin.design.model.ModalSelection
import ru.telvolin.design.screen.ModalSelectFragment
import ru.telvolin.mivivia_tv.R

class GamesSortFragment : ModalSelectFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both options use localized titles; popular_first starts checked, so that is the default
        // order.
        setupScreen(
            isMultiSelect = false,
            isSearchEnabled = true,
            listOf(
                ModalSelection.Item(title = getString(R.string.popular_first), isChecked = true),
                ModalSelection.Item(title = getString(R.string.cheap_ones_first), isChecked = false),
            )
        )
    }

    override fun onResult(items: List<ModalSelection.Item>) {
        Log.i("onResult", items.toString())
        // Re-applies the returned items so the shown selection matches what was chosen; the screen
        // stays open, as nothing here dismisses it.
        setupScreen(
            isMultiSelect = false,
            isSearchEnabled = true,
            items
        )
    }

    override fun onReset() {
        TODO("Not yet implemented")
    }

    override fun onSearchTextChanged(text: String) {
    }
}
