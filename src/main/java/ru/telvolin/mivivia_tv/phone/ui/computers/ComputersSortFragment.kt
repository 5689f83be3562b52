/*
 * Shows a single-choice modal with two sort orders and reports the chosen one to the screen behind
 * it. When the selection is confirmed, onResult redraws the list with the returned items, takes
 * the checked entry's title, maps it to "sort_by_ping" or "sort_by_price" and posts that value
 * under "sorting_result_key" through the parent fragment's parentFragmentManager, then dismisses
 * the modal page.
 */
package ru.telvolin.mivivia_tv.phone.ui.computers

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.os.bundleOf
import ru.telvolin.design.dismissMTSModalPage
import ru.telvolin.design.model.ModalSelection
import ru.telvolin.design.screen.ModalSelectFragment
import ru.telvolin.mivivia_tv.R

class ComputersSortFragment : ModalSelectFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Best connection starts checked, so confirming without touching anything maps to
        // sort_by_ping.
        setupScreen(
            isMultiSelect = false,
            isSearchEnabled = false,
            items = listOf(
                ModalSelection.Item(
                    title = getString(R.string.first_with_the_best_connection),
                    isChecked = true
                ),
                ModalSelection.Item(
                    title = getString(R.string.cheap_ones_first),
                    isChecked = false
                )
            )
        )
    }

    override fun onReset() {
    }

    override fun onSearchTextChanged(text: String) {
    }

    override fun onResult(items: List<ModalSelection.Item>) {
        Log.i("onResult", items.toString())
        setupScreen(
            isMultiSelect = false,
            isSearchEnabled = false,
            items = items
        )

        // first throws NoSuchElementException when no item is checked.
        val title = items.first { it.isChecked }.title

        // Both this call and the dismissal below are skipped when parentFragment is null.
        parentFragment?.parentFragmentManager?.setFragmentResult(
            "sorting_result_key", bundleOf(
                "sorting_result_bundle" to getResultBySelected(title)
            )
        )
        parentFragment?.let { dismissMTSModalPage(it) }
    }

    /**
     * Matches the title against the string resources; for example the cheap_ones_first text gives
     * sort_by_price, and any other title throws.
     */
    private fun getResultBySelected(tittle: String): String = when (tittle) {
        getString(R.string.first_with_the_best_connection) -> "sort_by_ping"
        getString(R.string.cheap_ones_first) -> "sort_by_price"
        else -> throw Throwable("Значение параметра функции не соответствует ресурсам @SortingValues")
    }
}
