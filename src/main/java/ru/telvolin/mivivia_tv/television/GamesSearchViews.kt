/*
 * Gives fields of the search screen's binding other names through read-only getters, and loads
 * games by building an API object from the fragment's context and turning each result into a
 * GameModel; loading needs the fragment attached, as requireContext throws otherwise.
 */
package ru.telvolin.mivivia_tv.television

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.leanback.widget.HorizontalGridView
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia_tv.databinding.FragmentGamesSearchBinding
import ru.telvolin.mivivia_tv.ui.GameModel

/*
 * The search screen's views and its games load under the names that v_2's popular-games step
 * (kind 12) uses: the query field, the results title, their container and the results grid.
 */
internal val FragmentGamesSearchBinding.searchInput: EditText get() = search2

/**
 * Like the other getters here, this stores nothing and returns the binding's field on each access.
 */
internal val FragmentGamesSearchBinding.titleText: TextView get() = searchTitle

internal val FragmentGamesSearchBinding.container: LinearLayout get() = searchResultContainer

internal val FragmentGamesSearchBinding.gamesGrid: HorizontalGridView get() = searchResult

/** The games matching [query], as the content API returns them; with no query, the popular ones. */
internal suspend fun GamesSearchFragment.loadGames(query: String?): List<GameModel> =
    MiviviaApi(requireContext()).getGamesInfo(search = query).map { GameModel.fromUiGame(it) }
