/*
 * Shows a games screen with two lists: a horizontal continue-playing row fed by the view model's
 * continueGames, and a four-column grid of all games fed by its paging flow games. onCreateView
 * binds the required child views into _binding, or throws an exception naming the first one it
 * cannot find. onViewCreated then sets up the adapters, the layouts and a focus listener, and
 * starts the collectors on the view lifecycle scope. While the games title has focus, a panel is
 * shown and animated toward panelHeight; panelExpanded keeps that state so onResume can restore
 * it. loadGames turns Watch Next rows into GameModel items.
 */
package ru.telvolin.mivivia_tv.television.games

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.b_2
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import androidx.tvprovider.media.tv.TvContractCompat
import androidx.tvprovider.media.tv.WatchNextProgram
import app.fragment.BaseFragment
import coroutines.EndingGameBinding
import games.ui.CardAdapter
import games.ui.GameClickHandler
import games.ui.GamesAdapter
import games.ui.GamesViewModel
import games.ui.LoadSuccess
import games.ui.ViewModelFactory
import app.mivivia.coroutines.BranchingSuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.television.servers.CustomLayoutManager
import ru.telvolin.mivivia_tv.ui.GameModel
import app.mapping.ViewUtils
import views.ViewLookup as ViewFinder
import java.math.BigDecimal

class GamesFragment : BaseFragment() {
    /**
     * Set only in onCreateView; every later use goes through a null check, so calls made before
     * binding do nothing.
     */
    var _binding: EndingGameBinding? = null
    /**
     * Mirrors the games title's focus; onResume reads it to restore the panel's visibility and the
     * grid's -100 alignment offset.
     */
    var panelExpanded = false
    /**
     * Panel target height in pixels, 268 dp converted in onViewCreated; stays 0 until then.
     */
    var panelHeight: Int = 0
    /**
     * Scoped to this fragment and built by ViewModelFactory with the argument 0.
     */
    val viewModel: GamesViewModel by viewModels { ViewModelFactory(0) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b_2.M(this, GamesFragment::class.java)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val itemView = inflater.inflate(R.layout.fragment_games, container, false)
        // Id of the first required child that could not be found
        var missingId = R.id.continuePlayingGrid
        // Each step moves missingId to the next id before looking it up, so the exception names
        // the exact absent view; for example, if gamesGrid is found but gamesTittle is not, the
        // message names gamesTittle.
        val continuePlayingGrid = ViewFinder.findChildViewById(itemView, R.id.continuePlayingGrid) as RecyclerView?
        if (continuePlayingGrid != null) {
            missingId = R.id.continuePlayingTittle
            // This title must exist, but it is not kept in the binding.
            if (ViewFinder.findChildViewById(itemView, R.id.continuePlayingTittle) as TextView? != null) {
                missingId = R.id.gamesGrid
                val gamesGrid = ViewFinder.findChildViewById(itemView, R.id.gamesGrid) as VerticalGridView?
                if (gamesGrid != null) {
                    missingId = R.id.gamesTittle
                    val gamesTittle = ViewFinder.findChildViewById(itemView, R.id.gamesTittle) as TextView?
                    if (gamesTittle != null) {
                        missingId = R.id.panel
                        val panel = ViewFinder.findChildViewById(itemView, R.id.panel) as LinearLayout?
                        if (panel != null) {
                            // Assumes the inflated root is a LinearLayout; any other root type
                            // makes the cast throw.
                            val linearLayout = itemView as LinearLayout
                            _binding = EndingGameBinding(
                                    linearLayout,
                                    continuePlayingGrid,
                                    gamesGrid,
                                    gamesTittle,
                                    panel
                            )
                            return linearLayout
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, with missingId still holding that view's id.
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onResume() {
        super.onResume()

        _binding?.let {

            // Restores the panel state after returning to the screen, because the focus listener
            // only runs when focus changes.
            it.getPanel().visibility = if (panelExpanded) View.VISIBLE else View.GONE
            it.getGamesGrid().windowAlignmentOffset = if (panelExpanded) -100 else 0
            b_2.O(this)
        }

        // The library is read from the Watch Next row on every resume and handed to the view model.
        @Suppress("UNCHECKED_CAST")
        viewLifecycleOwner.lifecycleScope.launch(block = BranchingSuspendLambda(this, null, 7) as suspend CoroutineScope.() -> Unit)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Converted once here and captured by the focus listener below.
        panelHeight = ViewUtils.dpToPx(268, requireContext())

        // Each adapter gets its own GameClickHandler on this fragment, and the two are told apart
        // by the second argument.
        val cardAdapter =
                CardAdapter(GameClickHandler(this, 0))
        val gamesAdapter =
                GamesAdapter(GameClickHandler(this, 1))

        view.findViewById<TextView>(R.id.title_text).text = getString(R.string.select_game)
        // Gaining focus sets the grid offset to -100 and grows the panel; losing focus sets the
        // offset to 0, hides the panel and animates its height to 0.
        _binding?.getGamesTittle()?.setOnFocusChangeListener { _, hasFocus ->
            panelExpanded = hasFocus
            _binding?.getGamesGrid()?.windowAlignmentOffset = if (panelExpanded) -100 else 0
            if (hasFocus) {
                _binding?.let {
                    expandPanel(it.getPanel(), panelHeight) {}
                }
            } else {
                _binding?.let {
                    expandPanel(it.getPanel(), 0) {}
                }
            }
            // Runs the same expand or collapse a second time after the visibility change; since
            // panelExpanded was just set to hasFocus, the condition here reduces to hasFocus.
            _binding?.getPanel()
                    ?.visibility = if (hasFocus && panelExpanded) View.VISIBLE else View.GONE
            if (hasFocus && panelExpanded) {
                _binding?.let {
                    expandPanel(it.getPanel(), panelHeight) {}
                }
            } else {
                _binding?.let {
                    expandPanel(it.getPanel(), 0) {}
                }
            }
        }
        _binding?.let {
            it.getContinuePlayingGrid().apply {
                adapter = gamesAdapter
                // The layout manager is given the games title view along with the context.
                layoutManager = CustomLayoutManager(
                        requireContext(),
                        _binding!!.getGamesTittle()
                )
                // Keeps up to four offscreen item views bound, so they can be reused without
                // rebinding.
                setItemViewCacheSize(4)
            }
        }
        _binding?.getGamesGrid()?.apply {
            adapter = cardAdapter
            // Four columns, each 192 dp wide, with 16 dp between items.
            setNumColumns(4)
            setColumnWidth(ViewUtils.dpToPx(192, requireContext()))
            setItemSpacing(ViewUtils.dpToPx(16, requireContext()))
        }

        // Collecting continues until the view is destroyed, so updates arrive while the fragment
        // is stopped.
        viewLifecycleOwner.lifecycleScope.launch {    //для заполнения списка всех игр
            // collectLatest cancels a still-running submitData for older PagingData as soon as
            // newer data arrives.
            viewModel.games.collectLatest {
                @Suppress("UNCHECKED_CAST")
                cardAdapter.submitData(it as PagingData<Any>)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {    //для заполнения библиотеки
            viewModel.continueGames.collect {
                // States other than LoadSuccess are ignored, so the row keeps showing the last
                // successful list.
                if (it is LoadSuccess) {
                    gamesAdapter.submitList(it.games)
                    Log.i("KIKI", "Collect = ${it.games}")
                }
            }
        }

    }

    // Reads up to four games from the TV Watch Next provider
    fun loadGames(context: Context): List<GameModel> {
        // A null cursor is treated the same as no rows.
        val cursor = context.contentResolver.query(
                TvContractCompat.WatchNextPrograms.CONTENT_URI, null, null, null, null
        ) ?: return emptyList()
        // use closes the cursor on every path, including the early return inside.
        cursor.use {
            if (it.count > 0) {
                val programs = ArrayList<WatchNextProgram>()
                while (it.moveToNext()) {
                    programs.add(WatchNextProgram.fromCursor(it))
                }
                // Newest engagement first, then the first four are kept; for example, six programs
                // yield the four most recently engaged ones.
                val libraryGames = programs
                        .sortedWith(compareByDescending { program -> program.lastEngagementTimeUtcMillis })
                        .filterIndexed { index, _ -> index < 4 }
                        .map { program ->
                            GameModel(
                                    program.id.toInt(),
                                    program.title,
                                    program.startingPrice?.toBigDecimalOrNull() ?: BigDecimal.ZERO,
                                    program.posterArtUri?.toString(),
                                    program.internalProviderFlag1.toInt() == 1,
                                    program.reviewRating?.toDoubleOrNull()?.toInt(),
                                    true
                            )
                        }
                Log.i("GamesFragment", "getLibraryFromWatchNextProvider() -> $libraryGames")
                return libraryGames
            }
        }
        // Reached when the cursor has no rows.
        return emptyList()
    }

    fun expandPanel(view: View, targetHeight: Int, onAnimationEnd: () -> Unit) {
        // The height always starts at 0 and rises to targetHeight over 200 ms, accelerating; a
        // target of 0 holds the height at 0 for the whole run.
        val animator = ValueAnimator.ofInt(0, targetHeight)
        animator.duration = 200
        animator.interpolator = AccelerateInterpolator()
        animator.addUpdateListener { valueAnimator ->
            view.layoutParams.height = valueAnimator.animatedValue as Int
            view.requestLayout()
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Every caller in this class passes an empty lambda.
                onAnimationEnd()
            }
        })
        animator.start()
    }

}
