/*
 * Shows the user's game history as a paged list with a search field and opens the computers screen
 * for a tapped game. Search queries arrive as fragment results and are sent to the view model with
 * the previous and new query lengths; reaching the end of the list requests the next page. List
 * errors and a failed free-minutes fetch both go through handleError. The layout is the
 * catalogue's, with its filter bar and back button hidden and its title replaced.
 */
package ru.telvolin.mivivia_tv.phone.ui.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import databinding.GamepadSettingBinding
import app.error.SessionException
import extensions.hide
import extensions.onFocusChanged
import extensions.setEndOfListAction
import extensions.show
import games.GamesAdapter
import kotlinx.coroutines.launch
import auth.fragment.UserInfoViewModel
import navigation.safeNavigate
import network.isNetworkAvailable
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.phone.ui.states.ListUiState
import ru.telvolin.mivivia_tv.ui.GameModel
import ru.telvolin.remoteplay.authentification.api.ApiException
import searchview.SearchViewTouchAction

class PhoneLibraryFragment : Fragment() {
    private val sharedViewModel: UserInfoViewModel by activityViewModels { UserInfoViewModel.Factory }
    /**
     * Fragment-scoped; the factory calls requireContext, so the delegate must not be read before
     * the fragment is attached.
     */
    internal val libraryViewModel: PhoneLibraryViewModel by viewModels { PhoneLibraryViewModel.Factory(requireContext()) }

    lateinit var binding: GamepadSettingBinding

    /**
     * One adapter for the fragment's whole life; an item click calls onGameClick.
     */
    internal val adapter = GamesAdapter(this::onGameClick)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = GamepadSettingBinding.inflate(inflater, container, false)
        this.binding = binding

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume and is cancelled with the view; unlike the call in
        // onViewCreated, its result is ignored here.
        viewLifecycleOwner.lifecycleScope.launch {
            sharedViewModel.fetchFreeMinutes()
        }
    }

    override fun onDestroyView() {
        // The list lets go of the fragment's adapter with its view; the next view attaches it again.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The filter bar stays hidden here, so onSearchViewGainFocus toggles the title instead.
        binding.filterBar.hide()
        binding.backButton.hide() // the catalogue's back (onEnterClick there): nothing here handles it
        binding.titleView.text = getString(R.string.game_history)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.onFocusChanged(::onFocusedGameChanged)
        adapter.setEndOfListAction(::onEndOfListReached)
        binding.searchView.apply {
            setAdditionalFocusChangeAction(::onSearchViewGainFocus)
            addActionButton(
                SearchViewTouchAction(
                    searchFragment = this@PhoneLibraryFragment
                )
            )
            editText.background =
                ResourcesCompat.getDrawable(editText.context.resources, R.drawable.rounded_rectangle_black_alfha_25, null)
            editText.setTextColor(editText.context.resources.getColor(R.color.white, null))
        }

        // The free minutes are fetched afresh into the activity-scoped view model; a failure is
        // handled like a failed list load.
        viewLifecycleOwner.lifecycleScope.launch {
            // Only the failure side of the returned result is used; a success changes nothing on
            // this screen.
            sharedViewModel.fetchFreeMinutes(true).onFailure { handleError(it) }
        }
        // The list shows what the view model loads.
        viewLifecycleOwner.lifecycleScope.launch {
            libraryViewModel.gamesListUiState.collect { state ->
                adapter.submitList(state.get())
                // An error state is still passed to submitList before handleError runs.
                if (state is ListUiState.Error) handleError(state.throwable)
            }
        }
        // The search field's query (SearchViewTouchAction's result); the last query's length tells a shortened one.
        setFragmentResultListener("filter_result_key") { _, bundle ->
            val query = bundle.getString("searchString") ?: ""
            // The previous length is read from searched before the next line overwrites it, so
            // these two lines must stay in this order. For example, going from "mario" to "mar"
            // dispatches Search("mar", 5, 3).
            libraryViewModel.dispatch(PhoneLibraryViewModel.Actions.Search(query, searched.length, query.length))
            searched = query
        }
    }

    /** The text the library was last searched by. */
    private var searched = ""

    private fun onGameClick(game: GameModel) {
        safeNavigate(PhoneLibraryFragmentDirections.actionGamesFragmentToComputersFragment(game), null)
    }

    private fun onFocusedGameChanged(position: Int) {
        binding.recyclerView.smoothScrollToPosition(position)
    }

    private fun onEndOfListReached() {
        libraryViewModel.getNextPage()
    }

    private fun onSearchViewGainFocus(view: View, hasFocus: Boolean) {
        if (hasFocus)
            // The focused search field hides the title, which comes back once the field loses
            // focus.
            binding.titleView.hide()
        else
            binding.titleView.show()
    }

    companion object {
        /**
         * Private and without logging. SessionException goes to the booked-error screen through
         * findNavController directly. ApiException goes to the unexpected-error screen. Any other
         * error leads to the internet-error screen only when the network is down; otherwise
         * nothing happens.
         */
        private suspend fun PhoneLibraryFragment.handleError(e: Throwable) {
            when (e) {
                is SessionException -> findNavController().navigate(ActionOnlyNavDirections(R.id.action_global_bookedErrorFragment))
                is ApiException -> safeNavigate(ActionOnlyNavDirections(R.id.action_global_unexpectedErrorFragment), null)
                else -> {
                    val isConnected = isNetworkAvailable(requireContext())
                    if (!isConnected) {
                        safeNavigate(ActionOnlyNavDirections(R.id.action_global_internetErrorFragment), null)
                    }
                }
            }
        }
    }
}
