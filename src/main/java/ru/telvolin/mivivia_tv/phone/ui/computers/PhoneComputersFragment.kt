package ru.telvolin.mivivia_tv.phone.ui.computers

import android.os.Bundle
import android.support.v4.media.session.b_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import auth.fragment.UserInfoViewModel
import ru.telvolin.mivivia_tv.databinding.PhoneComputersActivityBinding
import ru.telvolin.design.extensions.setOnSingleClickListener
import computers.ui.HighDemandViewModel
import computers.ui.ComputersFragmentCallback
import app.nav.DispatchFunction0
import androidx.lifecycle.ViewModelProvider
import computers.ui.OrderViewModel
import computers.ui.SortingDialogFragment
import network.isNetworkAvailable
import app.error.SessionException
import ru.telvolin.mivivia_tv.phone.ui.computers.models.ComputerAlreadyBookedThrowable
import games.ui.GamesAdapter
import kotlinx.coroutines.launch
import app.ui.accessibility.PaginationScrollListener
import logging2.LifecycleLogger
import ru.telvolin.design.BackgroundState
import app.modal.ModalPageFragment
import navigation.NavAction
import app.gamepad.RecyclerViewDataObserver
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.phone.PhoneActivity
import ru.telvolin.remoteplay.authentification.api.ApiException
import ru.telvolin.mivivia_tv.phone.ui.filters.FilterFragment
import app.session.ItemAdapter
import com.google.android.material.snackbar.Snackbar
import java.net.SocketTimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import ru.telvolin.mivivia_tv.phone.data.LocalDataBase
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia_tv.phone.data.repositories.ComputersRepository
import ru.telvolin.mivivia_tv.phone.data.repositories.FilterRepository
import ru.telvolin.mivivia_tv.phone.domain.GetComputersWithPagingCase
import ru.telvolin.remoteplay.authentification.api.UserInfoApiImpl
import app.sessions.nav.ActionGlobalOrderPayGraphAlt
import ru.telvolin.mivivia_tv.phone.ui.states.ListUiState
import ru.telvolin.mivivia_tv.ui.ComputerModel

/**
 * Phone list screen. Items come from viewModel (ComputersViewModel) and load errors are routed to error
 * screens by type.
 */
class PhoneComputersFragment : Fragment() {

    internal val args: PhoneComputersFragmentArgs by navArgs()
    private val refreshPending = AtomicBoolean(false)
    private val searchViewModel: HighDemandViewModel by viewModels { HighDemandViewModel.sessionSerializer }
    internal val authViewModel: UserInfoViewModel by activityViewModels { UserInfoViewModel.Factory }
    internal val navigationViewModel: OrderViewModel by viewModels { DispatchFunction0(25, this)() as ViewModelProvider.Factory }
    /** The computers list's own view model (paging, auto-select, booking a computer). */
    internal val viewModel: ComputersViewModel by viewModels { computersViewModelFactory(this) }

    /**
     * Built with the fragment rather than the view, so the data observer is registered once for
     * the fragment's whole life.
     */
    val adapter = GamesAdapter(ComputersFragmentCallback(this, 2)).apply {
        registerAdapterDataObserver(RecyclerViewDataObserver(this@PhoneComputersFragment))
    }

    private var filterState: ModalPageFragment? = null
    private var sortingState: ModalPageFragment? = null

    internal lateinit var binding: PhoneComputersActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(LifecycleLogger(PhoneComputersFragment::class.java))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return PhoneComputersActivityBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onResume() {
        super.onResume()
        searchViewModel.checkFavoritesGamesList()

        // Content is shown before the session call starts, so the preloader does not stay up while
        // it runs.
        showContent()
        refreshPending.set(false)

        // Tied to the view lifecycle, so the session request is cancelled if the view is
        // destroyed. A failure goes to handleLoadError.
        viewLifecycleOwner.lifecycleScope.launch {
            navigationViewModel.newSession()
                // A session found (an order paid on the payment page this screen opened) opens its screen, as at the start.
                .onSuccess { if ((navigationViewModel.orderState.value as? computers.ui.OrderState.ActiveSessionState)?.hash != null) (b_2.N(this@PhoneComputersFragment) as PhoneActivity?)?.handleSessionState() }
                .onFailure { error ->
                    this@PhoneComputersFragment.handleLoadError(error)
                }
        }
    }

    override fun onStop() {
        // While stopped, the list is replaced by 50 empty rows and a refresh is requested. The old
        // items are not shown again before new ones are collected.
        adapter.setItems(List(50) { null })
        ComputersFragmentCallback(this, 0)("refresh", Bundle())
        super.onStop()
    }

    override fun onDestroyView() {
        // The list lets go of the fragment's adapter with its view; the next view attaches it again.
        binding.searchResult.adapter = null
        super.onDestroyView()
    }

    private fun showContent() {
        binding.content.isVisible = true
        binding.preloader.root.isVisible = false
        (b_2.N(this) as PhoneActivity?)?.let { activity ->
            val bottomNavigation = activity.binding.bottomNavigation
            // Visibility is written only when it actually changes.
            if (bottomNavigation.visibility != View.VISIBLE) {
                bottomNavigation.visibility = View.VISIBLE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both modal pages are rebuilt with each view. Their results come back through the
        // fragment result keys registered below.
        filterState = ModalPageFragment(
            backgroundState = BackgroundState.DIM,
            titleText = getString(R.string.filters),
            subtitleText = "",
            fragment = FilterFragment(),
            showCloseIcon = true,
            cancelable = true,
            blurButtons = true,
            dimAmount = 1f
        )

        sortingState = ModalPageFragment(
            backgroundState = BackgroundState.DIM,
            titleText = getString(R.string.sorting),
            subtitleText = "",
            fragment = SortingDialogFragment(),
            showCloseIcon = true,
            cancelable = true,
            blurButtons = true,
            dimAmount = 1f
        )

        with(binding) {
            searchResult.apply {
                layoutManager = LinearLayoutManager(requireContext())
                // Placeholder adapter. It is replaced by the fragment's adapter later in this
                // block.
                adapter = ItemAdapter(requireContext(), emptyList()) { }
            }
            filter.setOnClickListener {
                filterState?.show(childFragmentManager, null)
            }
            sort.setOnClickListener {
                // Under the tag by which the sheet's pick closes it (app.modal.ViewUtils.dismissDialog).
                sortingState?.show(childFragmentManager, "fc.m0")
            }
            backButton.setOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            tabsBar.actionListener = { tab ->
                ComputersFragmentCallback(this@PhoneComputersFragment, 0)("tab", Bundle())
            }
            refreshButton.setOnSingleClickListener {
                // The list's reload for the tab shown (as the tabs and the filter result load it).
                ComputersFragmentCallback(this@PhoneComputersFragment, 0)("refresh", Bundle())
            }
            searchResult.addOnScrollListener(PaginationScrollListener(1, this@PhoneComputersFragment))
            searchResult.adapter = this@PhoneComputersFragment.adapter
        }

        // collectors must be bound to the view lifecycle, not to the fragment itself
        val owner = viewLifecycleOwner
        if (owner is Fragment) {
            throw Exception("\u0418\u0441\u043f\u043e\u043b\u044c\u0437\u0443\u0439\u0442\u0435 \u0432\u044b\u0437\u043e\u0432 \u0434\u0430\u043d\u043d\u043e\u0439 \u0444\u0443\u043d\u043a\u0446\u0438\u0438 \u0447\u0435\u0440\u0435\u0437 viewLifecycleOwner")
        }
        owner.lifecycleScope.launch {
            viewModel.computerUiState.collect { state ->
                val items = state.get().map { (it as? ComputerModel)?.asRow() ?: it }
                binding.nothingFoundContainer.root.isVisible = state is ListUiState.Success && items.isEmpty()
                adapter.setItems(items)
                if (state is ListUiState.Error) handleLoadError(state.throwable)
            }
        }
        // A booked computer's order opens its payment page.
        owner.lifecycleScope.launch {
            viewModel.sideEffectsState.collect { effect ->
                if (effect is ComputersViewModel.SideEffects.OrderCreated) {
                    viewModel.dispatch(ComputersViewModel.Actions.Clear)
                    b_2.Q(this@PhoneComputersFragment, ActionGlobalOrderPayGraphAlt(effect.orderId, effect.url, effect.price), null)
                }
            }
        }
        // The first load: the tab for the user's free minutes (the full list while some are left, else
        // the auto pick; the full list when they can't be read), which the tab bar's selection loads.
        owner.lifecycleScope.launch {
            binding.tabsBar.selectItem(if (authViewModel.fetchFreeMinutes().getOrDefault(1) > 0) 1 else 0)
        }

        // Same guard as above, for the high-demand banner.
        val owner1 = viewLifecycleOwner
        if (owner1 is Fragment) {
            throw Exception("\u0418\u0441\u043f\u043e\u043b\u044c\u0437\u0443\u0439\u0442\u0435 \u0432\u044b\u0437\u043e\u0432 \u0434\u0430\u043d\u043d\u043e\u0439 \u0444\u0443\u043d\u043a\u0446\u0438\u0438 \u0447\u0435\u0440\u0435\u0437 viewLifecycleOwner")
        }
        owner1.lifecycleScope.launch {
            searchViewModel.highDemand.collect { isHighDemand ->
                binding.highDemand.isVisible = isHighDemand
            }
        }

        // Same guard, for the tariff price in the tab bar.
        val owner2 = viewLifecycleOwner
        if (owner2 is Fragment) {
            throw Exception("\u0418\u0441\u043f\u043e\u043b\u044c\u0437\u0443\u0439\u0442\u0435 \u0432\u044b\u0437\u043e\u0432 \u0434\u0430\u043d\u043d\u043e\u0439 \u0444\u0443\u043d\u043a\u0446\u0438\u0438 \u0447\u0435\u0440\u0435\u0437 viewLifecycleOwner")
        }
        owner2.lifecycleScope.launch {
            authViewModel.stateFlow.collect { state ->
                binding.tabsBar.tariffPrice = state.tariffPriceRubles
            }
        }

        // Listeners are tied to this fragment's lifecycle. A result set while the fragment is
        // stopped is delivered once it is started again. The sheets, shown in this fragment's child
        // manager, post their results there.
        childFragmentManager.setFragmentResultListener("filter_result_key", this) { _, result ->
            ComputersFragmentCallback(this@PhoneComputersFragment, 0)("filter_result_key", result)
        }
        childFragmentManager.setFragmentResultListener("sorting_result_key", this) { _, result ->
            ComputersFragmentCallback(this@PhoneComputersFragment, 1)("sorting_result_key", result)
        }
    }

    /**
     * Session errors and a booked computer (the view model's order) go to the booked-error screen and API errors to the unexpected-error screen.
     * Timeouts stay on this screen with a snackbar. Any other error depends on connectivity.
     */
    private suspend fun handleLoadError(error: Throwable) {
        when (error) {
            is SessionException, is ComputerAlreadyBookedThrowable -> b_2.Q(this, NavAction(R.id.action_global_bookedErrorFragment), null)
            is ApiException -> b_2.Q(this, NavAction(R.id.action_global_unexpectedErrorFragment), null)
            is SocketTimeoutException -> {
                // The content view is restored before the snackbar, as on resume.
                showContent()
                Snackbar.make(binding.root, "Timeout error. Check internet is stable", Snackbar.LENGTH_LONG).show()
            }
            else -> {
                val isInternetAvailable = isNetworkAvailable(requireContext())

                // With no connection, the user goes to the internet-error screen. Otherwise they
                // go to the unexpected-error screen.
                if (!isInternetAvailable) {
                    b_2.Q(this, NavAction(R.id.action_global_internetErrorFragment), null)
                } else {
                    b_2.Q(this, NavAction(R.id.action_global_unexpectedErrorFragment), null)
                }
            }
        }
    }

    /** The view model that books the selected computer (ConnectComputerCoroutine's order). */
    fun orderViewModel() = viewModel

    /** The screen's arguments: the game whose computers are listed. */
    fun selectedGame() = args

    /** A failed session check before connecting: the list comes back in place of the preloader. */
    fun onConnectError() = showContent()

    /** The list's view model under the name the filter callback uses. */
    internal val computersViewModel get() = viewModel
}

/**
 * Builds [fragment]'s [ComputersViewModel] from the app's API, the stored filters and the shared
 * preferences, paging the computers of the game in its arguments (as its OrderViewModel is built).
 */
internal fun computersViewModelFactory(fragment: PhoneComputersFragment): ViewModelProvider.Factory {
    val context = fragment.requireContext()
    val api = MiviviaApi(context)
    val filterRepository = FilterRepository(LocalDataBase.getInstance(context).filterDao())
    val userInfoApi = UserInfoApiImpl(context.applicationContext)
    val sharedPreferences = context.getSharedPreferences(fragment.getString(R.string.pref_file_name), 0)
    val computersRepository = ComputersRepository(api, sharedPreference = sharedPreferences)
    val pagingCase = GetComputersWithPagingCase(filterRepository, computersRepository, userInfoApi, fragment.args.game!!)
    return ComputersViewModel.Factory(pagingCase, api, filterRepository, userInfoApi, computersRepository)
}

/** A computer of the list as the list's row binds it (app.session's model of the same computer). */
private fun ComputerModel.asRow() = app.session.ComputerModel(
    id, name, price, tariffId, gameModel, cpu, gpu, ping, launcher, saveSupport, needSteamAccount, newPrice, true
)
