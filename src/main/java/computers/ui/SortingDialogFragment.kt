/*
 * Sort picker offering best connection first or cheapest first. A selection stores and redraws the
 * items, sends the checked item's key to the parent fragment's manager under "sorting_result_key",
 * and then dismisses the parent.
 */
package computers.ui

import android.os.Bundle
import android.util.Log
import android.view.View
import app.modal.ViewUtils
import app.select.ModalSelectFragment
import app.devices.ViewFinder
import ru.telvolin.mivivia.R
import ui.item.ListItem

class SortingDialogFragment(
) : ModalSelectFragment() {

    override fun deliverSelection(items: List<ListItem>) {
        Log.i("onResult", items.toString())
        viewModel.items = items
        bindList()
        // Throws NoSuchElementException when no item is checked.
        val selectedItem = items.first { listItem -> listItem.isChecked }

        // Without a parent fragment or its manager, no result is sent, though the list has already
        // been redrawn.
        parentFragment?.parentFragmentManager?.let {
            it.setFragmentResult(
                "sorting_result_key",
                ViewFinder.bundleOf(
                    "sorting_result_bundle" to when (selectedItem.title) {
                        getString(R.string.first_with_the_best_connection) -> "sort_by_ping"
                        getString(R.string.cheap_ones_first) -> "sort_by_price"
                        else -> throw Throwable("Значение параметра функции не соответствует ресурсам @SortingValues")
                    }

                )
            )
        }
        parentFragment?.let { ViewUtils.dismissDialog(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Best connection starts checked and cheapest starts unchecked.
        val items = listOf(
            ListItem(getString(R.string.first_with_the_best_connection), true),
            ListItem(getString(R.string.cheap_ones_first), false)
        )
        viewModel.items = items
        bindList()
    }
}
