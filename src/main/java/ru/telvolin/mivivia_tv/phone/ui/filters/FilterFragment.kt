/*
 * Shows the game filter form (a price range and two switches) inside a modal page and keeps it in
 * sync with FilterViewModel. Each user edit is dispatched to the view model as an action.
 * bindFilter renders the view model's filterUIState back into the fields. collectSideEffects
 * handles ClosePopup by passing the chosen filter to the parent fragment's manager as a fragment
 * result and dismissing the modal page. onCreateView must set minPrice and maxPrice before
 * bindFilter reads them as fallbacks.
 */
package ru.telvolin.mivivia_tv.phone.ui.filters

import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import ru.telvolin.design.Button
import ru.telvolin.design.dismissMTSModalPage
import ru.telvolin.design.extensions.setOnSingleClickListener
import ru.telvolin.mivivia_tv.R
import ru.telvolin.mivivia_tv.common.utils.extensions.setTextIfChange
import ru.telvolin.mivivia_tv.databinding.FragmentGamesFilterBinding
import ru.telvolin.mivivia_tv.phone.data.LocalDataBase
import ru.telvolin.mivivia_tv.phone.data.repositories.FilterRepository
import ru.telvolin.remoteplay.authentification.api.UserInfoApiImpl

class FilterFragment : Fragment() {

    /**
     * The factory is built lazily on first access and calls requireContext, so the view model must
     * not be touched before the fragment is attached.
     */
    private val viewModel: FilterViewModel by viewModels {
        val ctx = requireContext()
        FilterViewModel.Factory(
            FilterRepository(
                LocalDataBase.getInstance(ctx).filterDao()
            ),
            UserInfoApiImpl(ctx)
        )
    }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentGamesFilterBinding

    /**
     * Fallback lower bound, shown when the state has no priceFrom and also used in the hint.
     */
    private var minPrice = 0

    private var maxPrice = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGamesFilterBinding.inflate(inflater, container, false)
        // The same bounds are repeated as the literal strings "11" and "625" in the focus handlers
        // below, so changing them here means changing both places.
        minPrice = 11
        maxPrice = 625
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Asks for the stored filter before the collectors start, so filterUIState gets populated.
        viewModel.dispatch(FilterViewModel.Actions.GetFilters)

        viewLifecycleOwner.lifecycleScope.launch {
            // The length filters are set again each time the view reaches RESUMED. LengthFilter(3)
            // limits input to three characters, so 999 is the largest price that can be typed.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                binding.priceStart.editText.filters = arrayOf(InputFilter.LengthFilter(3))
                binding.priceEnd.editText.filters = arrayOf(InputFilter.LengthFilter(3))
            }
        }

        binding.priceStart.addTextChangedAction { text, _, _, _ ->
            viewModel.dispatch(FilterViewModel.Actions.ChangeMinPrice(text))
        }

        binding.priceStart.additionalFocusChangeAction = { hasFocus ->
            // Move the cursor to the end on focus; restore the default price when left blank.
            if (hasFocus) {
                // Selecting at the text length puts the cursor after the last character; for "625"
                // that is index 3.
                binding.priceStart.editText.setSelection(binding.priceStart.editText.text!!.length)
            }
            if (binding.priceStart.text.isBlank() && !hasFocus) {
                // When the field loses focus while blank, the state is reset to the default lower
                // bound rather than left empty.
                viewModel.dispatch(FilterViewModel.Actions.ChangeMinPrice("11"))
            }
        }

        // Returning true consumes the Done action after hiding the keyboard; any other action
        // returns false and gets the default handling.
        binding.priceStart.editText.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideSoftKeyboard(binding.priceStart)
                true
            } else {
                false
            }
        }
        binding.priceEnd.addTextChangedAction { text, _, _, _ ->
            viewModel.dispatch(FilterViewModel.Actions.ChangeMaxPrice(text))
        }

        binding.priceEnd.additionalFocusChangeAction = { hasFocus ->
            // Move the cursor to the end on focus; restore the default price when left blank.
            if (hasFocus) {
                binding.priceEnd.editText.setSelection(binding.priceEnd.editText.text!!.length)
            }
            if (binding.priceEnd.text.isBlank() && !hasFocus) {
                viewModel.dispatch(FilterViewModel.Actions.ChangeMaxPrice("625"))
            }
        }

        binding.priceEnd.editText.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideSoftKeyboard(binding.priceEnd)
                true
            } else {
                false
            }
        }

        binding.reset.setOnSingleClickListener {
            viewModel.dispatch(FilterViewModel.Actions.ResetFilters)
        }

        binding.saves.setOnCheckedChangeListener { isChecked ->
            viewModel.dispatch(FilterViewModel.Actions.ChangeHaveSave(isChecked))
        }
        binding.steam.setOnCheckedChangeListener { isChecked ->
            viewModel.dispatch(FilterViewModel.Actions.ChangeHaveSteam(isChecked))
        }

        binding.submit.setOnSingleClickListener {
            (it as Button).showLoader()
            // The button's loader is shown while the view model applies the filter; the result
            // arrives as a ClosePopup side effect.
            viewModel.dispatch(FilterViewModel.Actions.ApplyFilters)
        }

        bindFilter()

        collectSideEffects()
    }

    private fun collectSideEffects() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Side effects are collected only while RESUMED, so emissions made while the fragment
            // is paused are not handled by this collector at that time.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.sideEffects.collect {
                    Log.i("APP#MTS#MIVIVIA#LOGS", this@FilterFragment::class.java.simpleName + "# -> collect side effects -> $it")
                    when (it) {
                        is FilterViewModel.SideEffects.ClosePopup -> {
                            // The result goes to the parent fragment's parentFragmentManager under
                            // "filter_result_key", with the filter stored under
                            // "filter_bundle_key". A listener must be registered on that same
                            // manager with those keys to receive it.
                            parentFragment?.parentFragmentManager
                                ?.setFragmentResult("filter_result_key", bundleOf(
                                    "filter_bundle_key" to it.filter)
                                )
                            parentFragment?.let { parent -> dismissMTSModalPage(parent) }
                            // Clears the view model's state after the result is sent and the page
                            // is dismissed.
                            viewModel.clear()
                        }
                        FilterViewModel.SideEffects.Empty -> {}
                    }
                }
            }
        }
    }

    private fun bindFilter() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Collected from CREATED on, so the fields update even when the fragment is not
                // resumed. A null priceFrom falls back to minPrice, so a state with no lower bound
                // shows "11".
                viewModel.filterUIState.collect {
                    Log.i("APP#MTS#MIVIVIA#LOGS", this@FilterFragment::class.java.simpleName + "# -> collect filter -> $it")
                    with(it) {
                        with(binding.priceStart) {
                            setTextIfChange(
                                value = (priceFrom ?: minPrice).toString()
                            )
                            hint = (
                                requireContext().getString(
                                    R.string.game_price,
                                    minPrice.toString()
                                )
                            )
                        }

                        with(binding.priceEnd) {
                            setTextIfChange(
                                value = (priceTo ?: maxPrice).toString()
                            )
                            hint = (
                                requireContext().getString(
                                    R.string.up_to_game_price,
                                    maxPrice.toString()
                                )
                            )
                        }

                        with(binding) {
                            // A null flag in the state shows the switch as off.
                            steam.switchChecked = haveSteam ?: false
                            saves.switchChecked = haveSave ?: false
                        }
                    }
                }
            }
        }
    }

    private fun hideSoftKeyboard(view: View) {
        val inputMethodManager =
            requireContext().getSystemService(InputMethodManager::class.java)
        // Uses the given view's window token with no flags to hide the keyboard.
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
