/*
 * Searches games by name as the user types on an on-screen TV keyboard, and shows the results in a
 * list. The keyboard writes into the search field, and that field's text listener runs
 * onSearchQueryChanged. Queries of three or more characters are fetched from MiviviaApi and
 * replace the result adapter, while an empty query installs an empty one. The remote's backspace
 * handler trims the query through the same listener path. The api is created in onAttach, so it
 * exists before any view callback uses it.
 */
package ru.telvolin.mivivia_tv.television

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import app.fragment.BaseFragment
import ru.telvolin.mivivia_tv.ui.GameViewRecyclingAdapter as SearchResultAdapter
import ru.telvolin.mivivia_tv.databinding.FragmentGamesSearchBinding as DeviceActionHandler
import kotlinx.coroutines.launch
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia_tv.backspaceHandler
import ru.telvolin.mivivia_tv.ui.GameModel
import screens.GameClickHandler

internal class GamesSearchFragment : BaseFragment() {

    internal lateinit var binding: DeviceActionHandler
    private lateinit var api: MiviviaApi

    @JvmName("onSearchQueryChanged")
    internal fun onSearchQueryChanged(query: String) {
        // One- and two-character queries do nothing, so the previous results stay on screen. Each
        // longer query launches its own search, and each one sets the adapter when its request
        // returns.
        if (query.length >= 3){
            viewLifecycleOwner.lifecycleScope.launch {
                val games = searchGames(query)
                getBinding().searchResult.adapter =
                    SearchResultAdapter(requireContext(), games, GameClickHandler(this@GamesSearchFragment, 0))
            }
        }
        else if (query.isEmpty()){
            viewLifecycleOwner.lifecycleScope.launch {
                getBinding().searchResult.adapter =
                    SearchResultAdapter(requireContext(), listOf(), GameClickHandler(this@GamesSearchFragment, 0))
            }
        }
    }

    private fun getBinding(): DeviceActionHandler {
        return binding
    }

    /**
     * The games whose names match the query, as the content API returns them.
     */
    @JvmName("searchGames")
    internal suspend fun searchGames(query: String): MutableList<GameModel>{
        val gamesList = api.getGamesInfo(search = query)
        return gamesList.map {
            GameModel.fromUiGame(it)
        }.toMutableList()
    }

    /** The remote's Delete key erases the last letter of the query. */
    private fun onBackButtonPressed() {
        val text = getBinding().search2.text
        // Empty text is left alone. Example: "abc" becomes "ab", which fires the text listener,
        // but with two characters the earlier results remain.
        if (text.isNotEmpty()) text.delete(text.length - 1, text.length)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Built here so searches started from any later view callback have a client.
        api = MiviviaApi(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_games_search, container, false)
        binding = DeviceActionHandler.bind(view)
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getBinding().search2.addTextChangedListener {
            it?.let { onSearchQueryChanged(it.toString()) }
        }
        // The on-screen keyboard writes into search2 through its input connection, so its
        // text-change listener fires just as it would for typed input.
        getBinding().searchKeyboard.inputConnection = getBinding().search2.onCreateInputConnection(EditorInfo())

        // 15 dp is converted to pixels for the current screen; at density 2.0 the spacing is 30
        // px.
        getBinding().searchResult.setItemSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, requireContext().resources.displayMetrics).toInt())
        getBinding().searchResult.adapter =
            SearchResultAdapter(
                requireContext(),
                listOf(),
                GameClickHandler(this, 0)
            )

        requireContext().backspaceHandler().let {
            // The handler is registered with this fragment, and each backspace removes one
            // character from the query.
            it.addListener(this){ onBackButtonPressed() }
        }
    }
}
