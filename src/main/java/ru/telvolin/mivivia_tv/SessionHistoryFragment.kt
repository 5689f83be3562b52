/*
 * Shows the user's past sessions as a single-column Leanback grid. onCreate sets the presenter and
 * the adapter. onViewCreated starts a load in the view's coroutine scope that maps each
 * order-history record into a SessionHistory item and hands the list to the adapter. Cancellation
 * ends the load quietly, and any other failure opens the unexpected-error screen.
 */
package ru.telvolin.mivivia_tv

import android.os.Bundle
import android.view.View
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.sessions.nav.SessionHistoryArgs
import java.math.BigDecimal
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia_tv.common.ui.base.MiviviaVerticalGridFragment
import ru.telvolin.mivivia_tv.ui.CustomVerticalGridPresenter
import ru.telvolin.mivivia_tv.ui.SessionHistory
import ru.telvolin.mivivia_tv.ui.SessionHistoryPresenter

/**
 * The TV's session history (menu "sessions", destination sessionHistoryFragment of tv_graph): the
 * user's past sessions from the order history, one SessionHistoryView card each. Written from its
 * callers: TvActivity (menu item "sessions"), MiviviaSuspendLambda.loadSessionHistory
 * (loadSessions, screenConfig), the graph's argument requestFocus (SessionHistoryArgs).
 */
class SessionHistoryFragment : MiviviaVerticalGridFragment() {

    /** The destination's arguments; requestFocus gives the loaded grid the focus. */
    val screenConfig: SessionHistoryArgs by lazy { SessionHistoryArgs.fromBundle(arguments ?: Bundle()) }

    /**
     * Lazy, so requireContext runs only once the fragment is attached; the same adapter instance
     * is reused across view recreations.
     */
    private val sessionsAdapter by lazy { ArrayObjectAdapter(SessionHistoryPresenter(requireContext())) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is set before the adapter, and both before the view exists: one column and
        // no shadows.
        gridPresenter = CustomVerticalGridPresenter(1, false).apply {
            numberOfColumns = 1
            shadowEnabled = false
        }
        adapter = sessionsAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs in the view's lifecycle scope, so leaving the screen cancels the load.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                loadSessions()
                // Focus is requested only after the grid is filled and only when the arguments ask
                // for it.
                if (screenConfig.requestFocus) view.requestFocus()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Any other failure, whether a request error or a record that fails during
                // mapping, leads to the error screen.
                findNavController().navigate(FlowGameDirections.actionGlobalUnexpectedErrorFragment())
            }
        }
    }

    /** Loads the order history into the grid, newest first as the server sends it. */
    suspend fun loadSessions() {
        // A new API client is made for each load, and a null history gives an empty grid. Fields
        // are passed by position, so their order must match SessionHistory's constructor.
        val history = MiviviaApi(requireContext()).getOrdersHistory().orEmpty().map {
            SessionHistory(
                it.created,
                it.comp_name,
                it.finished,
                it.duration_minutes,
                BigDecimal(it.sum),
                it.review,
                it.reviewUrl
            )
        }
        // A null diff callback replaces every item and notifies a full change.
        sessionsAdapter.setItems(history, null)
    }
}
