package ru.telvolin.mivivia_tv.television.servers

import android.content.ContentUris
import android.content.ContentValues
import android.media.tv.TvContract
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.fragment.app.l0_2
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import app.fragment.BaseFragment
import app.fragment.activityViewModel
import app.fragment.viewModel

import app.mapping.px
import app.mapping.withContext

import app.ui.binding.CancelDialogBinding

import views.ViewLookup as ViewFinder

import games.ui.AutoServersAdapter
import games.ui.CardAdapter

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import layouts.MenuViews

import payment.PaymentViewModel

import programs.ProgramUris
import programs.WatchNextRecord

import reporting.CrashReporter

import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.HighDemandView
import ru.telvolin.mivivia_tv.phone.PhoneActivity
import ru.telvolin.mivivia_tv.ui.GameModel

import servers.HighDemandViewModel
import servers.ServersViewModel

class ServersFragment : BaseFragment() {

    private val hdViewModel: ServersViewModel by activityViewModel()
    private val serversViewModel: PaymentViewModel by activityViewModel()
    private val catalogViewModel: HighDemandViewModel by viewModel()

    private var binding: MenuViews? = null
    private var serversAdapter: CardAdapter? = null
    private var layoutManager: CustomLayoutManager? = null

    internal val focusRequested = AtomicBoolean(false)

    private var highDemandView: HighDemandView? = null
    private var serversVisible: Boolean = true

    private var sidePadding = 0
    private lateinit var game: GameModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        android.support.v4.media.session.b_2.M(this, ServersFragment::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val views = inflater.inflate(R.layout.fragment_servers, container, false)

        fun missing(id: Int): Nothing {
            val missingId = views.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val recyclerView = ViewFinder.findChildViewById(views, R.id.autoServersGrid) as RecyclerView?
            ?: missing(R.id.autoServersGrid)
        val horizontalInfoTextView = ViewFinder.findChildViewById(views, R.id.autoServersTittle) as TextView?
            ?: missing(R.id.autoServersTittle)
        val horizontalInfoLayout = ViewFinder.findChildViewById(views, R.id.panel) as LinearLayout?
            ?: missing(R.id.panel)
        val preloaderView = CancelDialogBinding.bind(
            ViewFinder.findChildViewById(views, R.id.preloader) ?: missing(R.id.preloader)
        )
        val verticalGridView = ViewFinder.findChildViewById(views, R.id.serversGrid) as VerticalGridView?
            ?: missing(R.id.serversGrid)
        val verticalInfoTextView = ViewFinder.findChildViewById(views, R.id.serversTittle) as TextView?
            ?: missing(R.id.serversTittle)

        binding = MenuViews(
            views as LinearLayout,
            recyclerView,
            horizontalInfoTextView,
            horizontalInfoLayout,
            preloaderView,
            verticalGridView,
            verticalInfoTextView,
            4
        )

        game = android.support.v4.media.session.b_2.J(android.support.v4.media.session.b_2.H(requireContext()))
            ?: error("Required value was null.")

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            findNavController().navigateUp()
        }

        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        binding?.panel?.isVisible = serversVisible

        // Both adapters share one click path; the getAndSet guard lets only the first click after
        // onStart connect, so repeated presses never start a second connection.
        serversAdapter = CardAdapter { server ->
            if (!focusRequested.getAndSet(true)) {
                setContentVisible(true)
                injectGameData()
                hdViewModel.connect(server)
            }
        }
        val horizontalAdapter = AutoServersAdapter { server ->
            if (!focusRequested.getAndSet(true)) {
                setContentVisible(true)
                injectGameData()
                hdViewModel.connect(server)
            }
        }
        // Captured locally so the collectors below keep using this adapter even if serversAdapter
        // is replaced on a later resume.
        val current = serversAdapter!!

        // Moving down from the horizontal row lands on serversTittle instead of the default focus
        // search.
        layoutManager = CustomLayoutManager(requireContext(), binding!!.serversTittle)
        binding?.autoServersGrid?.apply {
            adapter = horizontalAdapter
            layoutManager = this@ServersFragment.layoutManager
            i(com.google.android.material.datepicker.i())
        }
        binding?.serversGrid?.apply {
            adapter = current
            setNumColumns(4)
            setColumnWidth(196.px(requireContext()))
            setItemSpacing(16.px(requireContext()))
        }

        // An empty listener is registered on purpose; the adapter is only given a no-op callback
        // here.
        current.addListener { }

        // Collectors run on the view lifecycle scope, so they stop when the view is destroyed and
        // new ones start on each resume.
        viewLifecycleOwner.lifecycleScope.launch {
            hdViewModel.autoJoinFlow.collect { server ->
                current.select(server)
            }
        }
        // Only the first emission of servers is taken; later updates do not reach the horizontal
        // row.
        viewLifecycleOwner.lifecycleScope.launch {
            horizontalAdapter.setServers(
                hdViewModel.servers.first()
            )
        }
        viewLifecycleOwner.lifecycleScope.launch {
            serversViewModel.servers.collect { servers ->
                serversAdapter?.setServers(servers)
            }
        }
        val owner = viewLifecycleOwner
        // Only the view lifecycle owner may be used here, never the fragment itself.
        if (owner is l0_2) {
            // The message says to call this through viewLifecycleOwner; launching on a
            // fragment-scoped owner would outlive the view.
            throw Exception("Используйте вызов данной функции через viewLifecycleOwner")
        }
        owner.lifecycleScope.launch {
            serversAdapter?.setTakenServers(
                serversViewModel.getTakenGroups()
            )
        }
        val active = android.support.v4.media.session.b_2.K(android.support.v4.media.session.b_2.I(this))
        // Servers are refreshed only when the record exists and is booked; null skips the refresh.
        if (active != null && active.booked)
            hdViewModel.refreshServers()

        catalogViewModel.refresh()
    }

    override fun onStart() {
        super.onStart()
        // Reset on every start so a click can connect again after returning to this screen.
        focusRequested.set(false)
        // Starting hidden keeps the preloader off and the server lists shown.
        setContentVisible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initial focus goes to the horizontal row so the remote lands on it first.
        binding?.autoServersGrid?.requestFocus()
        // 168 dp converted to pixels for the current display density.
        sidePadding = 168.px(requireContext())
        val model = android.support.v4.media.session.b_2.J(android.support.v4.media.session.b_2.H(requireContext()))
            ?: error("Required value was null.")
        view.findViewById<TextView>(R.id.title_text).text = getString(R.string.select_server_with, model.name)
        highDemandView = view.findViewById<View>(R.id.high_demand) as HighDemandView

        // Gaining focus on the vertical title triggers autoJoin on the high-demand view.
        binding?.serversTittle?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) highDemandView?.autoJoin()
        }
    }

    fun setContentVisible(visible: Boolean) {
        binding?.apply {
            // Each view is touched only when its state differs, avoiding redundant layout passes.
            if (preloader.root.isVisible != visible)
                preloader.root.isVisible = visible
            // The preloader and the server lists are always in opposite states: visible content
            // means loading.
            if (serversGrid.isVisible != !visible) {
                view?.findViewById<View>(R.id.topBarContainer)?.isVisible = !visible
                serversGrid.isVisible = !visible
                serversTittle.isVisible = !visible
                autoServersGrid.isVisible = !visible
                autoServersTittle.isVisible = !visible
            }
        }

        when (visible) {
            // While loading, the bottom navigation is hidden; it returns once content is hidden
            // again.
            true -> {
                (android.support.v4.media.session.b_2.N(this) as PhoneActivity?)?.binding?.bottomNavigation?.let { bottomNavigationView ->
                    if (bottomNavigationView.isVisible)
                        bottomNavigationView.isVisible = false
                }
            }

            false -> {
                (android.support.v4.media.session.b_2.N(this) as PhoneActivity?)?.binding?.bottomNavigation?.let { bottomNavigationView ->
                    if (bottomNavigationView.isVisible.not())
                        bottomNavigationView.isVisible = true
                }
            }
        }
    }

    fun injectGameData() {
        // Any failure while writing the watch-next entry is caught and reported, so a connect
        // click never crashes the screen.
        runCatching {
            val cr = requireContext()
                .applicationContext
                .contentResolver

            val g = android.support.v4.media.session.b_2.J(android.support.v4.media.session.b_2.H(requireContext()))

            val w = g?.let {
                val builder = it.withContext(requireContext())
                WatchNextRecord().apply { values = builder.values as ContentValues }
            }
            w?.let {
                val game = it.values
                val gameID = it.id
                // The old program with the same ID is deleted first so the watch-next insert below
                // does not leave a duplicate.
                val delCount = cr.delete(ContentUris.withAppendedId(ProgramUris.CONTENT_URI, gameID), null, null)
                if (delCount > 0) {
                    val title = game.getAsString("title")
                    Log.i("APP#ACME#GAMES#LOGS", "ServersFragment# -> Deleted game with ID=${it.id}, NAME=$title")
                }
                val wnp = TvContract.WatchNextPrograms.CONTENT_URI
                // Copies the values and drops browsable, since the watch-next table takes a
                // different column set than the programs table.
                val wnpContent = ContentValues(game).apply { remove("browsable") }
                cr.insert(wnp, wnpContent)
            }
            // Logged even when no game was found, in which case w is null.
            Log.i("APP#ACME#GAMES#LOGS", "ServersFragment#ContentProvider -> Inserted: $w")
        }.exceptionOrNull()?.let { e ->
            val trace = e.stackTraceToString()
            Log.e("APP#ACME#GAMES#LOGS", "ServersFragment# -> $trace")
            val reporter = CrashReporter.getInstance()
            reporter.setCustomKey("Location", "ServersFragment")
            reporter.setCustomKey("SecondTag", "")
            // The trace is wrapped in a new Throwable, so the report carries the text rather than
            // the original exception type.
            reporter.recordException(Throwable(trace))
        }
    }

    companion object {
        @JvmStatic
        fun requestGridFocus(fragment: ServersFragment) {
            // Focus moves into the grid; hiding autoServersTittle and making serversTittle
            // unfocusable keeps focus from returning to the top row.
            fragment.binding?.serversGrid?.requestFocus()
            fragment.binding?.autoServersTittle?.isVisible = false
            fragment.binding?.serversTittle?.isFocusable = false
        }
    }
}
