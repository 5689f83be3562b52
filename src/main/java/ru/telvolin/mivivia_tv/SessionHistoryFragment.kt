package ru.telvolin.mivivia_tv

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.navArgs
import app.sessions.nav.SessionHistoryArgs
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.launch
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia_tv.common.ui.base.MiviviaVerticalGridFragment
import ru.telvolin.mivivia_tv.ui.CustomVerticalGridPresenter
import ru.telvolin.mivivia_tv.ui.SessionHistory
import ru.telvolin.mivivia_tv.ui.SessionHistoryPresenter

/**
 * TV session history (menu item "sessions", destination sessionHistoryFragment), written from its
 * callers: a grid of SessionHistoryView cards filled from the order history; a card opens the
 * review QR of a finished session or, for the running one, the active-session screen.
 */
class SessionHistoryFragment : MiviviaVerticalGridFragment() {

    /** The destination's arguments (requestFocus); autoFocus is the name the loader reads. */
    val screenConfig by navArgs<SessionHistoryArgs>()

    lateinit var miviviaApi: MiviviaApi
    lateinit var mAdapter: ArrayObjectAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        miviviaApi = MiviviaApi(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.session_history_tv)
        val presenter = CustomVerticalGridPresenter(1, false)
        presenter.numberOfColumns = 1
        presenter.shadowEnabled = false
        gridPresenter = presenter
        mAdapter = ArrayObjectAdapter(SessionHistoryPresenter(requireActivity()))
        adapter = mAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch { loadSessionHistory(this@SessionHistoryFragment) }
    }

    /** Reads the order history and shows it, newest first as the server sends it. */
    suspend fun loadSessions() {
        val entries = miviviaApi.getOrdersHistory().orEmpty()
        mAdapter.clear()
        mAdapter.addAll(0, entries.map {
            SessionHistory(it.created, it.comp_name, it.finished, it.duration_minutes,
                it.sum.toBigDecimalOrNull() ?: java.math.BigDecimal.ZERO, it.review, it.reviewUrl)
        })
    }

    companion object {
        /** Loads the history; any failure but a cancellation opens the unexpected-error screen. */
        @JvmStatic
        suspend fun loadSessionHistory(fragment: SessionHistoryFragment) {
            try {
                fragment.loadSessions()
                if (fragment.screenConfig.autoFocus) fragment.view?.requestFocus()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                android.support.v4.media.session.b_2.Q(
                    fragment, ActionOnlyNavDirections(R.id.action_global_unexpectedErrorFragment), null)
            }
        }
    }
}

/** SessionHistoryArgs.requestFocus under the name the history loader reads. */
val SessionHistoryArgs.autoFocus: Boolean get() = requestFocus
