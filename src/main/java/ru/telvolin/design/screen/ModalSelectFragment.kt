/*
 * Base screen for choosing one or several items from a list, with optional search, reset and apply
 * controls. The configuration, full item list, current selection, last search text and loading
 * flag live in a ViewModel scoped to the fragment, so they outlive the view, and onViewCreated
 * rebuilds the UI from them. The subclass calls setupScreen with its items. It answers
 * onSearchTextChanged by delivering results through setSearchResult and toggling setIsLoading, and
 * it receives the final choice through onResult. In single selection a tap reports at once; in
 * multi selection only the apply button reports.
 */
package ru.telvolin.design.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ru.telvolin.design.adapters.ModalSelectionAdapter
import ru.telvolin.design.extensions.setOnSingleClickListener
import ru.telvolin.design.modalselect.databinding.FragmentModalSelectBinding
import ru.telvolin.design.model.ModalSelection
import ru.telvolin.design.viewmodels.ModalSelectFragmentViewModel

abstract class ModalSelectFragment : Fragment(), ModalSelectCallbacks,
    ModalSelectionAdapter.OnItemSelectionListener {

    lateinit var binding: FragmentModalSelectBinding
    lateinit var viewModel: ModalSelectFragmentViewModel
    private lateinit var selectionAdapter: ModalSelectionAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentModalSelectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // NewInstanceFactory creates the ViewModel through its no-argument constructor; scoping it
        // to this fragment keeps the same instance across configuration changes.
        val factory = ViewModelProvider.NewInstanceFactory()
        viewModel = ViewModelProvider(this, factory)[ModalSelectFragmentViewModel::class.java]

        // A search still in flight when the view was recreated is rerun on the set-up screen; the
        // subclass must then call setSearchResult and setIsLoading(false) itself.
        if (viewModel.lastProcessedSearch.isNotEmpty() && viewModel.isLoading) {
            // setupScreen must run before setIsLoading, which reads selectionAdapter for the
            // empty-result check.
            setupScreen()
            setIsLoading(true)
            onSearchTextChanged(viewModel.lastProcessedSearch)
        } else {
            // Otherwise the screen is built from whatever the ViewModel holds, which is its
            // initial state until the subclass calls the public setupScreen.
            setupScreen()
            setIsLoading(false)
        }
    }

    /**
     * Stores the adapter's current selection; with multi selection nothing is reported until the
     * apply button is pressed.
     */
    override fun onItemSelected(items: List<ModalSelection.Item>) {
        viewModel.selectedItemsList = items
        if (!selectionAdapter.isMultiSelection) onResult(viewModel.selectedItemsList) //выбор в один клик
    }

    /**
     * Builds a new adapter over a mutable copy of the full list, so the adapter can change its
     * list without touching viewModel.fullItemsList. It then wires the search field and the
     * buttons and ends outside the loading state.
     */
    private fun setupScreen() {

        selectionAdapter = ModalSelectionAdapter(
            viewModel.fullItemsList.toMutableList(),
            viewModel.isMultiSelect,
            this
        )

        with(binding) {
            with(itemsRecyclerView) {
                layoutManager = LinearLayoutManager(context)
                adapter = selectionAdapter
            }

            search.visibility = if (viewModel.isSearchEnabled) View.VISIBLE else View.GONE
            search.doOnSearchTextChanged { str, _, _, _ ->
                val searchText = if (str.isNullOrBlank()) "" else str.toString()
                onSearchTextChanged(searchText)
                // Recorded after the callback, so onViewCreated can rerun this text if the view is
                // recreated while the search is loading.
                viewModel.lastProcessedSearch = searchText
            }

            resetButton.visibility = if (viewModel.isMultiSelect) View.VISIBLE else View.GONE
            resetButton.setOnSingleClickListener {
                // Unchecks every Item and leaves other ModalSelection kinds unchanged, then clears
                // the stored selection and the search field before telling the subclass.
                viewModel.fullItemsList = viewModel.fullItemsList.map {
                    if (it is ModalSelection.Item) it.copy(isChecked = false) else it
                }
                viewModel.selectedItemsList = emptyList()
                binding.search.setText("")
                onReset()
            }

            applyButton.visibility = if (viewModel.isMultiSelect) View.VISIBLE else View.GONE
            applyButton.setOnSingleClickListener {
                onResult(viewModel.selectedItemsList)
            }
        }

        setIsLoading(false)
    }

    /**
     * Stores the configuration and items in the ViewModel before building the screen, so they
     * survive view recreation and are reused by onViewCreated.
     */
    fun setupScreen(isMultiSelect: Boolean, isSearchEnabled: Boolean, items: List<ModalSelection>) {
        viewModel.isMultiSelect = isMultiSelect
        viewModel.isSearchEnabled = isSearchEnabled
        viewModel.fullItemsList = items

        setupScreen()
    }

    /**
     * Replaces only what the adapter shows; viewModel.fullItemsList keeps the unfiltered items.
     * The no-result label is refreshed only by the next setIsLoading(false).
     */
    fun setSearchResult(list: List<ModalSelection>) {
        selectionAdapter.updateItems(list)
    }

    fun setIsLoading(isLoading: Boolean) {
        binding.apply {
            // The flag is kept in the ViewModel so a recreated view can tell a search was pending.
            viewModel.isLoading = isLoading
            if (isLoading) {
                itemsRecyclerView.visibility = View.GONE
                resetButton.visibility = View.GONE
                applyButton.visibility = View.GONE
                noResult.visibility = View.GONE
                progressSearch.visibility = View.VISIBLE
            } else {
                // Reset and apply reappear only with multi selection, and the no-result label
                // shows only when the adapter currently holds no items.
                itemsRecyclerView.visibility = View.VISIBLE
                resetButton.visibility =
                    if (viewModel.isMultiSelect) View.VISIBLE else View.GONE
                applyButton.visibility =
                    if (viewModel.isMultiSelect) View.VISIBLE else View.GONE
                noResult.visibility =
                    if (selectionAdapter.items.isEmpty()) View.VISIBLE else View.GONE
                progressSearch.visibility = View.GONE
            }
        }
    }
}
