/*
 * Hosts the price-filter screen and sends the inputs, switches and buttons as events to
 * FilterViewModel. It collects three view-model flows back into the views. Data leaves as events
 * and returns as FilterData through FilterCollector, which rewrites the fields. Side effects such
 * as ClosePopup close the parent dialog. onViewCreated relies on onCreateView having already set
 * binding and the price bounds that the listeners and collectors read.
 */
package app.search.state

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.mapping.setClickListener
import app.search.ui.MenuViews
import auth.fragment.UserInfoViewModel
import kotlinx.coroutines.launch
import ru.telvolin.mivivia.R

class SearchFragment() : Fragment()  {
    /**
     * Shared at activity scope; it supplies the current user and takes a connection message when
     * there is none.
     */
    private val internetConnection: UserInfoViewModel by activityViewModels { UserInfoViewModel.Factory }
    val viewModel: FilterViewModel by viewModels { FilterViewModel.Factory(requireContext()) }
    lateinit var binding: MenuViews;
    /**
     * Hold 0 until onCreateView sets 11 and 625; FilterCollector reads them for the fallbacks and
     * hints.
     */
    var minPrice: Int = 0
    var maxPrice: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = MenuViews.inflate(inflater, container, false);
        minPrice = 11;
        maxPrice = 625;
        return binding.root;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val user = internetConnection.currentUser;
        // Without a current user, the connection message is reported and GetFilters is not
        // dispatched for this view.
        if (user == null) internetConnection.updateState(value = getString(R.string.check_internet_connection)) else viewModel.dispatch(GetFilters(userName = user.name));

        // Collecting is only allowed through the view lifecycle owner
        val resumedOwner = viewLifecycleOwner
        if (resumedOwner is Fragment) {
            throw Exception("Используйте вызов данной функции через viewLifecycleOwner")
        }
        // Hides the submit loader, which ButtonClickListener type 0 shows, whenever isLoading
        // emits false; collection stops below RESUMED and restarts on resume.
        resumedOwner.lifecycleScope.launch {
            resumedOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.isLoading.collect { loading ->
                    if (!loading) binding.submit.hideLoader()
                }
            }
        }

        with(binding) {
            priceStart.let {
                it.addTextChangedAction { s: CharSequence? ->
                    viewModel.dispatch(ChangeMinPrice(s));
                }
                it.additionalFocusChangeAction = PriceFocusListener(0, it, this@SearchFragment)
                // Pressing done on the keyboard clears focus, which runs PriceFocusListener's blur
                // branch; returning true consumes the action.
                it.editText.setOnEditorActionListener { _, _, _ ->
                    it.clearFocus()
                    return@setOnEditorActionListener true
                }
            }
            priceEnd.let {
                it.addTextChangedAction { s: CharSequence? ->
                    viewModel.dispatch(ChangeMaxPrice(s));
                }
                it.additionalFocusChangeAction = PriceFocusListener(1, it, this@SearchFragment)
                it.editText.setOnEditorActionListener { _, _, _ ->
                    it.clearFocus()
                    return@setOnEditorActionListener true
                }
            }
            // Reset uses type 1, which dispatches InitialState.reset; submit below uses type 0.
            reset.setClickListener(ButtonClickListener(this@SearchFragment, 1))
            saves.setOnCheckedChangeListener { _, isChecked ->
                viewModel.dispatch(ChangeSaves(isChecked))
            }
            steam.setOnCheckedChangeListener { _, isChecked ->
                viewModel.dispatch(ChangeSteam(isChecked))
            }
            submit.setClickListener(ButtonClickListener(this@SearchFragment, 0))
        }

        val createdOwner = viewLifecycleOwner
        if (createdOwner is Fragment) {
            throw Exception("Используйте вызов данной функции через viewLifecycleOwner")
        }
        // Filters are collected while the view is at least CREATED, so field updates continue
        // while it is stopped, unlike the two RESUMED collectors.
        createdOwner.lifecycleScope.launch {
            createdOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.filters.collect(FilterCollector(this@SearchFragment, 0))
            }
        }

        val sideEffectsOwner = viewLifecycleOwner
        if (sideEffectsOwner is Fragment) {
            throw Exception("Используйте вызов данной функции через viewLifecycleOwner")
        }
        // Side effects are handled only while RESUMED, and each restart collects with a fresh
        // type-1 FilterCollector.
        sideEffectsOwner.lifecycleScope.launch {
            sideEffectsOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.sideEffects.collect(FilterCollector(this@SearchFragment, 1))
            }
        }
    }
}
