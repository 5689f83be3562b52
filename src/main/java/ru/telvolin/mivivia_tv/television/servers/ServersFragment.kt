/*
 * Runs a screen for picking a server for the current game: a horizontal row and a four-column
 * paged grid, each fed from ServersViewModel flows. onCreateView binds the views and resolves the
 * game, and onViewCreated sets the title and focus hooks. Each onStart hides the preloader and
 * shows the lists. Each onResume builds fresh adapters and a fresh layout manager, then starts
 * collectors whose jobs onPause cancels. setContentVisible switches between the preloader and the
 * lists, insertGameToTvChannel writes the game to the TV Watch Next row, and requestGridFocus
 * hands focus to the grid.
 */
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
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment as l0_2
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import app.fragment.BaseFragment
import app.fragment.activityViewModel
import app.fragment.viewModel

import app.mapping.px
import androidx.tvprovider.media.tv.TvContractCompat

import app.ui.binding.CancelDialogBinding

import views.ViewLookup as ViewFinder

import games.ui.CardAdapter
import games.ui.GamesAdapter
import games.ui.ViewModelFactory
import kotlinx.coroutines.flow.collectLatest
import androidx.paging.PagingData

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import ru.telvolin.mivivia_tv.databinding.FragmentServersBinding

import payment.PaymentViewModel

import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter

import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.HighDemandView
import ru.telvolin.mivivia_tv.phone.PhoneActivity
import ru.telvolin.mivivia_tv.ui.GameModel

import servers.HighDemandViewModel
import servers.ServerSelectListener
import servers.ServersViewModel

class ServersFragment : BaseFragment() {

    /**
     * The first two models are scoped to the activity, so other fragments of the same activity
     * share these instances; catalogViewModel belongs to this fragment alone.
     */
    internal val hdViewModel: PaymentViewModel by activityViewModel { ViewModelFactory(1) }
    internal val serversViewModel: ServersViewModel by activityViewModel { ServersViewModel.factory }
    internal val catalogViewModel: HighDemandViewModel by viewModel { HighDemandViewModel.factory }

    /**
     * Set in onCreateView. Most uses go through ?., but onResume uses _binding!!, so it needs the
     * view to exist.
     */
    var _binding: FragmentServersBinding? = null
    private lateinit var preloader: CancelDialogBinding
    private var serversAdapter: CardAdapter? = null
    internal var layoutManager: CustomLayoutManager? = null

    /**
     * Reset to false on every onStart; being atomic, a check-and-set on it happens as one step.
     */
    internal val focusRequested = AtomicBoolean(false)

    internal var highDemandView: HighDemandView? = null
    var panelExpanded: Boolean = true
    /** The side panel's open height, taken when it is first laid out (FocusChangeListener animates it). */
    var panelHeight: Int = 0

    private var sidePadding = 0
    lateinit var game: GameModel
    /**
     * Holds the coroutines started in onResume so that onPause can cancel them; without this,
     * every resume would add another set of collectors.
     */
    private val resumeJobs = mutableListOf<Job>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        android.support.v4.media.session.b_2.M(this, ServersFragment::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val views = inflater.inflate(R.layout.fragment_servers, container, false)

        // Returning Nothing lets the call stand on the right of ?:, so the preloader binding
        // always gets a non-null view or the inflate fails with the resource name.
        fun missing(id: Int): Nothing {
            val missingId = views.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        // This must happen here, before onStart, because setContentVisible reads preloader.root
        // and the lateinit would throw if it were unset.
        preloader = CancelDialogBinding.bind(
            ViewFinder.findChildViewById(views, R.id.preloader) ?: missing(R.id.preloader)
        )
        _binding = FragmentServersBinding.bind(views)

        // If the lookup gives null, error throws an IllegalStateException and the view is never
        // created.
        game = android.support.v4.media.session.b_2.J(android.support.v4.media.session.b_2.H(requireContext()))
            ?: error("Required value was null.")

        // The callback is tied to viewLifecycleOwner, so it is removed with the view; back moves
        // up the navigation graph instead of taking the default action.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            findNavController().navigateUp()
        }

        return _binding?.root
    }

    override fun onResume() {
        super.onResume()
        // doOnLayout records the height after the next layout pass, or at once if the panel is
        // already laid out and no layout is pending.
        _binding?.panel?.isVisible = panelExpanded
        _binding?.panel?.doOnLayout { panelHeight = it.height }

        // Both lists hand a click to ServerSelectListener, which lets only the first click after
        // onStart pick a server, so repeated presses never start a second connection.
        serversAdapter = CardAdapter(ServerSelectListener(this, 0))
        // The row gets its own listener built with 1, and the grid's listener is built with 0.
        val horizontalAdapter = GamesAdapter(ServerSelectListener(this, 1))
        // A non-null local is captured so that the collector below keeps feeding this adapter even
        // if a later resume replaces serversAdapter.
        val current = serversAdapter!!

        // CustomLayoutManager answers FOCUS_DOWN with serversTittle, so pressing down from the row
        // jumps to the grid's title.
        layoutManager = CustomLayoutManager(requireContext(), _binding!!.serversTittle)
        _binding?.autoServersGrid?.apply {
            adapter = horizontalAdapter
            // The qualified name is needed because inside apply a plain layoutManager would refer
            // to the RecyclerView's own property.
            layoutManager = this@ServersFragment.layoutManager
        }
        _binding?.serversGrid?.apply {
            adapter = current
            // With 196 per column and 16 between columns, before px conversion the grid spans
            // 4×196 + 3×16 = 832.
            setNumColumns(4)
            setColumnWidth(196.px(requireContext()))
            setItemSpacing(16.px(requireContext()))
        }

        // Collectors run on the view lifecycle scope, are cancelled on pause and
        // new ones start on each resume.
        resumeJobs += viewLifecycleOwner.lifecycleScope.launch {
            // submitList does not suspend, so a plain collect is enough for the row.
            serversViewModel.autoServersStateFlow.collect { servers ->
                horizontalAdapter.submitList(servers.items)
            }
        }
        resumeJobs += viewLifecycleOwner.lifecycleScope.launch {
            // submitData suspends for as long as one PagingData generation is in use;
            // collectLatest cancels it when a new one arrives, so the grid switches to the newest
            // data.
            serversViewModel.serversStateFlow.collectLatest { servers ->
                @Suppress("UNCHECKED_CAST")
                current.submitData(servers as PagingData<Any>)
            }
        }
        val owner = viewLifecycleOwner
        // Only the view lifecycle owner may be used here, never the fragment itself.
        if (owner is l0_2) {
            throw Exception("Используйте вызов данной функции через viewLifecycleOwner")
        }
        // While resumed, the order's effects lead on to the payment or the booked screen.
        resumeJobs += owner.lifecycleScope.launch(block = coroutines.CoroutineTask(owner, this) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
        // Only a stored entry under this key with booked set to true refreshes the servers; if the
        // entry is missing or not booked, the list is left as it is.
        val active = android.support.v4.media.session.b_2.I(this)
            .get<servers.LastSelectedServerParams>("global_last_selected_server_filters")
        if (active != null && active.booked)
            serversViewModel.refreshServers()
    }

    override fun onPause() {
        // The collectors are cancelled before super.onPause, and the list is cleared so the next
        // resume starts empty.
        resumeJobs.forEach { it.cancel() }
        resumeJobs.clear()
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        focusRequested.set(false)
        // false means the content is shown: the preloader is hidden, and the lists, top bar and
        // bottom navigation become visible.
        setContentVisible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The row takes initial focus, so the D-pad starts on it.
        _binding?.autoServersGrid?.requestFocus()
        sidePadding = 168.px(requireContext())
        val model = android.support.v4.media.session.b_2.J(android.support.v4.media.session.b_2.H(requireContext()))
            ?: error("Required value was null.")
        view.findViewById<TextView>(R.id.title_text).text = getString(R.string.select_server_with, model.name)
        // The cast throws ClassCastException if the view found under this id is not a
        // HighDemandView.
        highDemandView = view.findViewById<View>(R.id.high_demand) as HighDemandView

        _binding?.serversTittle?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) highDemandView?.autoJoin()
        }
    }

    /**
     * true shows the preloader and hides the content; false does the reverse. Each write is
     * guarded by comparing with the current value. The five content views follow serversGrid
     * alone: if serversGrid already matches, the other four are left unchanged even if they
     * differ.
     */
    fun setContentVisible(visible: Boolean) {
        _binding?.apply {
            if (preloader.root.isVisible != visible)
                preloader.root.isVisible = visible
            if (serversGrid.isVisible != !visible) {
                view?.findViewById<View>(R.id.topBarContainer)?.isVisible = !visible
                serversGrid.isVisible = !visible
                serversTittle.isVisible = !visible
                autoServersGrid.isVisible = !visible
                autoServersTittle.isVisible = !visible
            }
        }

        when (visible) {
            true -> {
                (android.support.v4.media.session.b_2.N(this) as? PhoneActivity)?.binding?.bottomNavigation?.let { bottomNavigationView ->
                    if (bottomNavigationView.isVisible)
                        bottomNavigationView.isVisible = false
                }
            }

            false -> {
                (android.support.v4.media.session.b_2.N(this) as? PhoneActivity)?.binding?.bottomNavigation?.let { bottomNavigationView ->
                    if (bottomNavigationView.isVisible.not())
                        bottomNavigationView.isVisible = true
                }
            }
        }
    }

    /**
     * Builds a Watch Next program from the current game, deletes any row with the same id, then
     * inserts the new values. Any exception is logged and reported, not rethrown. If the game
     * lookup gives null, nothing is written, but the Inserted log still runs, showing null.
     */
    fun insertGameToTvChannel() {
        runCatching {
            val cr = requireContext()
                .applicationContext
                .contentResolver

            val g = android.support.v4.media.session.b_2.J(android.support.v4.media.session.b_2.H(requireContext()))

            val w = g?.toWatchNextBuilder(requireContext())?.build()
            w?.let {
                val game = it.toContentValues()
                val gameID = it.id
                // Deleting by id first keeps one row per game; a count of 0 just means there was
                // no earlier row.
                val delCount = cr.delete(ContentUris.withAppendedId(TvContractCompat.WatchNextPrograms.CONTENT_URI, gameID), null, null)
                if (delCount > 0) {
                    val title = game.getAsString("title")
                    Log.i("APP#ACME#GAMES#LOGS", "ServersFragment# -> Deleted game with ID=${it.id}, NAME=$title")
                }
                val wnp = TvContract.WatchNextPrograms.CONTENT_URI
                // The insert uses a copy with browsable removed, so the values taken from the
                // program stay unchanged.
                val wnpContent = ContentValues(game).apply { remove("browsable") }
                cr.insert(wnp, wnpContent)
            }
            Log.i("APP#ACME#GAMES#LOGS", "ServersFragment#ContentProvider -> Inserted: $w")
        }.exceptionOrNull()?.let { e ->
            val trace = e.stackTraceToString()
            Log.e("APP#ACME#GAMES#LOGS", "ServersFragment# -> $trace")
            val reporter = CrashReporter.getInstance()
            reporter.setCustomKey("Location", "ServersFragment")
            reporter.setCustomKey("SecondTag", "")
            // The report carries a new Throwable wrapping the trace text, not the original
            // exception object.
            reporter.recordException(Throwable(trace))
        }
    }

    companion object {
        @JvmStatic
        fun requestGridFocus(fragment: ServersFragment) {
            fragment._binding?.serversGrid?.requestFocus()
            fragment._binding?.autoServersTittle?.isVisible = false
            fragment._binding?.serversTittle?.isFocusable = false
        }
    }
}
