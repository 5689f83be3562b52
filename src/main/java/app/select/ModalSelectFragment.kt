/*
 * Base for a modal fragment that lets the user pick games from a list and hands them to its
 * ModalSelectActivity. onCreateView gathers the required views into binding. onViewCreated obtains
 * the SearchViewModel and either shows the loading state or builds the list through setupContent.
 * The query, the loading flag and the results live in the view model, and showLoading keeps its
 * loading flag in step with the screen.
 */
package app.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mapping.ViewUtils
import androidx.viewbinding.ViewBindings as ViewFinder
import games.ui.GamesAdapter
import ru.telvolin.design.Button
import ru.telvolin.design.Search
import ru.telvolin.mivivia.api.model.Game
import listener.OnItemSelectionListener
import ru.telvolin.mivivia.R
import viewmodels.SearchViewModel
import views.MenuViews

abstract class ModalSelectFragment : Fragment(), OnItemSelectionListener {
  /**
   * Each lateinit is set in a fixed order: binding in onCreateView, viewModel in onViewCreated,
   * selectionAdapter in setupContent. Reading one earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var viewModel: SearchViewModel
  lateinit var binding: MenuViews
  lateinit var selectionAdapter: GamesAdapter

  /**
   * Inflates without attaching to container and looks up each required child. A missing view
   * throws a NullPointerException naming its resource, so a broken layout fails here instead of
   * later.
   */
  final override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view: View = inflater.inflate(R.layout.fragment_modal_select, container, false)
    fun missingView(id: Int) =
      NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    val applyButton = ViewFinder.findChildViewById<Button>(view, R.id.applyButton)
      ?: throw missingView(R.id.applyButton)
    val bottomButtons = ViewFinder.findChildViewById<LinearLayout>(view, R.id.bottomButtons)
      ?: throw missingView(R.id.bottomButtons)
    val recyclerView = ViewFinder.findChildViewById<RecyclerView>(view, R.id.itemsRecyclerView)
      ?: throw missingView(R.id.itemsRecyclerView)
    val noResult = ViewFinder.findChildViewById<TextView>(view, R.id.noResult)
      ?: throw missingView(R.id.noResult)
    val progressSearch = ViewFinder.findChildViewById<ProgressBar>(view, R.id.progressSearch)
      ?: throw missingView(R.id.progressSearch)
    val resetButton = ViewFinder.findChildViewById<Button>(view, R.id.resetButton)
      ?: throw missingView(R.id.resetButton)
    val search = ViewFinder.findChildViewById<Search>(view, R.id.search)
      ?: throw missingView(R.id.search)
    val selectionsBlock = ViewFinder.findChildViewById<LinearLayout>(view, R.id.selectionsBlock)
      ?: throw missingView(R.id.selectionsBlock)
    // The root is cast to LinearLayout, so a layout with any other root type throws
    // ClassCastException.
    this.binding = MenuViews(
      rootView = view as LinearLayout,
      applyButton = applyButton,
      itemsRecyclerView = recyclerView,
      noResult = noResult,
      progressSearch = progressSearch,
      resetButton = resetButton,
      search = search,
      13
    )
    return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The provider is scoped to this fragment, so a recreated view gets the same SearchViewModel,
    // created through its no-argument constructor.
    this.viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[SearchViewModel::class]

    // A non-empty query with loading still set shows only the progress bar and skips setupContent.
    // selectionAdapter then stays unset until setupContent or bindList runs.
    if (this.viewModel.query.isNotEmpty() && this.viewModel.loading) {
      showLoading(true)
    } else {
      setupContent()
      showLoading(false)
    }
  }

  fun setupContent() {
    // The adapter gets its own copy of results, so changes it makes to that list leave
    // viewModel.results as it is.
    this.selectionAdapter = GamesAdapter(ArrayList(viewModel.results), this)

    val applyButton = binding.applyButton
    val resetButton = binding.resetButton
    val search = binding.search
    val itemsRecyclerView = binding.itemsRecyclerView

    itemsRecyclerView.apply {
      layoutManager = LinearLayoutManager(context)
      adapter = selectionAdapter
    }

    search.apply {
      visibility = View.GONE
      // Each text change only stores the query in the view model through TextChangeHandler; the
      // adapter is not touched here.
      this.doOnTextChanged(TextChangeHandler(this@ModalSelectFragment))
    }

    resetButton.apply {
      visibility = View.GONE
      // After clearing the adapter, the query and the field, the list is shown and noResult
      // appears only when the adapter reports zero items.
      ViewUtils.setOnClick(resetButton) {
        selectionAdapter.clear()
        viewModel.query = ""
        search.clear()

        this@ModalSelectFragment.binding.apply {
          itemsRecyclerView.visibility = View.VISIBLE
          progressSearch.visibility = View.GONE
          if (
            selectionAdapter.itemCount > 0
          ) {
            noResult.visibility = View.GONE
          } else {
            noResult.visibility = View.VISIBLE
          }
        }
      }
    }

    applyButton.apply {
      visibility = View.GONE
      // The selection is copied into a new list for the host. A host of any other type, or a null
      // activity, makes the cast throw.
      ViewUtils.setOnClick(applyButton) {
        val selectedGames = ArrayList<Game>(0)
        selectedGames.addAll(selectionAdapter.getSelected())
        (activity as ModalSelectActivity).gamesSelected(selectedGames)
      }
    }

    showLoading(false)
  }

  /**
   * When show is true, only the progress bar is visible. When it is false, the list is shown, both
   * buttons are hidden, and noResult appears only when the adapter's source is empty.
   */
  fun showLoading(show: Boolean) {
    this.viewModel.loading = show

    val progressStreams = binding.progressSearch
    val noResult = binding.noResult
    val applyButton = binding.applyButton
    val resetButton = binding.resetButton
    val recyclerView = binding.itemsRecyclerView


    if (show) {
      recyclerView.visibility = View.GONE
      resetButton.visibility = View.GONE
      applyButton.visibility = View.GONE
      noResult.visibility = View.GONE
      progressStreams.visibility = View.VISIBLE
    } else {
      recyclerView.visibility = View.VISIBLE
      resetButton.visibility = View.GONE
      applyButton.visibility = View.GONE
      // Needs selectionAdapter to be set, so showLoading(false) before setupContent throws, and
      // the source must be a List or the cast fails.
      if ((selectionAdapter.source as List<*>).isNotEmpty())
        noResult.visibility = View.GONE
      else
        noResult.visibility = View.VISIBLE

      progressStreams.visibility = View.GONE
    }
  }

  /** Shows the view model's items, which a subclass has just set, as the list. */
  fun bindList() {
    // results is pointed at the same list object as items, and setupContent then rebuilds the
    // adapter and every listener from it.
    viewModel.results = viewModel.items
    setupContent()
  }
}
