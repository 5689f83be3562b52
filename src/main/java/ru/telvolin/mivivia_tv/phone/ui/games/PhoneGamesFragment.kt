/*
 * Shows a paged, searchable catalogue of games on a phone and opens the computers screen for a
 * tapped game. The view model's list state feeds the adapter and the empty layout. Reaching the
 * end of the list asks the view model for the next page, and a result under "filter_result_key"
 * restarts the search with a query and a genre. Failures from the first-page load and from the
 * list state both go through handleError, which picks an error screen by exception type. The
 * binding is set in onCreateView, so every listener wired in onViewCreated reaches the current
 * view.
 */
package ru.telvolin.mivivia_tv.phone.ui.games

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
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
import app.collect.emptyLayout
import app.mivivia.coroutines.ActionClickListener
import extensions.hide
import extensions.onEnterClick
import extensions.onFocusChanged
import extensions.setEndOfListAction
import extensions.show
import games.GamesAdapter
import kotlinx.coroutines.launch
import auth.fragment.UserInfoViewModel
import ru.telvolin.design.BackgroundState
import app.modal.ModalPageFragment
import monitoring.FragmentAgent
import navigation.safeNavigate
import network.isNetworkAvailable
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.phone.ui.filters.FilterFragment
import ru.telvolin.mivivia_tv.phone.ui.states.ListUiState
import ru.telvolin.mivivia_tv.ui.GameModel
import ru.telvolin.remoteplay.authentification.api.ApiException
import searchview.SearchViewTouchAction

class PhoneGamesFragment : Fragment() {
    /**
     * Activity-scoped, so other screens of the activity share it; this screen only asks it to
     * refresh the free minutes on each resume.
     */
    private val sharedViewModel: UserInfoViewModel by activityViewModels { UserInfoViewModel.Factory }
    /**
     * Fragment-scoped, so its list state survives view recreation; the factory calls
     * requireContext, so the delegate must not be read before the fragment is attached.
     */
    val gamesViewModel: PhoneGamesViewModel by viewModels { PhoneGamesViewModel.Factory(requireContext()) }
    lateinit var binding: GamepadSettingBinding

    /**
     * One adapter for the fragment's whole life, reused by each view it creates; an item click
     * calls onGameClick.
     */
    internal val adapter = GamesAdapter(this::onGameClick)
    /**
     * Built again in each onViewCreated; as lateinit it throws if read before the first view
     * exists.
     */
    lateinit var filterState: ModalPageFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so monitoring starts ahead of any state the fragment
        // restores.
        FragmentAgent.begin(this, PhoneGamesFragment::class.java)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = GamepadSettingBinding.inflate(inflater, container, false)
        // The field always points at the latest view's binding, and the callbacks and
        // onDestroyView read it from there.
        this.binding = binding

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only the first, and is cancelled if the view is destroyed
        // before the fetch ends.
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

        // The callback is owned by the fragment's lifecycle, so the system back button reaches
        // onBackPressed only while this fragment is started.
        requireActivity().onBackPressedDispatcher.addCallback(this) { onBackPressed() }

        val background: BackgroundState = BackgroundState.DIM
        // This modal page hosts a FilterFragment, is fully dimmed (dimAmount 1f) and can be closed
        // by its icon or by cancelling.
        filterState = ModalPageFragment(
            titleText = getString(R.string.filters),
            subtitleText = "",
            showCloseIcon = true,
            cancelable = true,
            dimAmount = 1f,
            blurButtons = true,
            fragment = FilterFragment(),
            backgroundState = background,
        )

        binding.recyclerView.adapter = adapter
        // Each newly focused item is smooth-scrolled into view.
        binding.recyclerView.onFocusChanged(::onFocusedGameChanged)
        adapter.setEndOfListAction(::onEndOfListReached)

        binding.backButton.onEnterClick(::onBackButtonClick)
        binding.filterBar.setOnClickListener(ActionClickListener(20, this))
        binding.searchView.apply {
            // A focused search field hides the filter bar, and the bar comes back when the field
            // loses focus.
            setAdditionalFocusChangeAction(::onSearchViewGainFocus)
            addActionButton(
                SearchViewTouchAction(
                    searchFragment = this@PhoneGamesFragment,
                )
            )
            editText.background =
                ResourcesCompat.getDrawable(editText.context.resources, R.drawable.rounded_rectangle_black_alfha_25, null)
            editText.setTextColor(editText.context.resources.getColor(R.color.white, null))
        }

        val owner = viewLifecycleOwner
        // Coroutines must be bound to the view lifecycle, never to the fragment itself
        if (owner is Fragment) {
            throw Exception("\u0418\u0441\u043f\u043e\u043b\u044c\u0437\u0443\u0439\u0442\u0435 \u0432\u044b\u0437\u043e\u0432 \u0434\u0430\u043d\u043d\u043e\u0439 \u0444\u0443\u043d\u043a\u0446\u0438\u0438 \u0447\u0435\u0440\u0435\u0437 viewLifecycleOwner")
        }
        // An exception thrown while loading the first page is caught here and passed to
        // handleError, which may navigate away.
        owner.lifecycleScope.launch {
            try {
                gamesViewModel.getFirstPage()
            } catch (e: Exception) {
                handleError(e)
            }
        }
        // The list shows what the view model loads; a failed load goes the same way as above.
        owner.lifecycleScope.launch {
            gamesViewModel.gamesListUiState.collect { state ->
                adapter.submitList(state.get())
                // The empty layout shows only for a successful, empty list; loading, error and
                // non-empty states all hide it.
                binding.emptyLayout.root.visibility = if (state is ListUiState.Success && state.items.isEmpty()) View.VISIBLE else View.GONE
                if (state is ListUiState.Error) handleError(state.throwable)
            }
        }

        setFragmentResultListener(
            "filter_result_key",
        ) { _, bundle ->
            val genre = bundle.getString("genre")
            val searchString = bundle.getString("searchString")
            // A missing searchString becomes an empty query, while a missing genre stays null and
            // is passed on as null.
            gamesViewModel.search(searchString = searchString ?: "", genre = genre)
        }
    }

    private fun onGameClick(game: GameModel) {
        // The tapped game travels as the navigation argument; safeNavigate gets no extra options.
        safeNavigate(PhoneGamesFragmentDirections.actionGamesFragmentToComputersFragment(game), null)
    }

    private fun onFocusedGameChanged(position: Int) {
        binding.recyclerView.smoothScrollToPosition(position)
    }

    private fun onEndOfListReached() {
        // The view model decides whether a next page exists; this method only forwards the
        // request.
        gamesViewModel.getNextPage()
    }

    private fun onBackButtonClick() {
        onBackPressed()
    }

    private fun onBackPressed() {
        // At the start destination there is nothing to pop: back closes the activity (as PhoneActivity's own callback).
        if (!findNavController().popBackStack()) requireActivity().finish()
    }

    private fun onSearchViewGainFocus(view: View, hasFocus: Boolean) {
        if (hasFocus)
            binding.filterBar.hide()
        else
            binding.filterBar.show()

    }

    companion object {
        /**
         * Logs the full stack trace first, then picks a screen. SessionException and ApiException
         * both lead to the unexpected-error screen. Any other exception leads to the
         * internet-error screen only when no network is available. If the network is up, the error
         * is only logged: a failure while online ends here with no navigation.
         */
        internal suspend fun PhoneGamesFragment.handleError(e: Throwable) {
            Log.i(
                "APP#ACME#MIVIVIA#LOGS",
                "PhoneGamesFragment#Error -> ${e.stackTraceToString()}"
            )
            when (e) {
                is SessionException -> {
                    safeNavigate(ActionOnlyNavDirections(R.id.action_global_unexpectedErrorFragment), null)
                    return
                }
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
