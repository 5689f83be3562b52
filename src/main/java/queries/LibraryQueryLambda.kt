/*
 * Runs one games request on the repository's primary API and applies the save condition to the
 * result on the device.
 */
package queries

import androidx.room.TripleHolder
import ru.telvolin.mivivia.api.MiviviaApi

/**
 * The games query of the library screen: [search] on [page], priced from [priceFrom] to
 * [priceTo], only games with online saves when [haveSave] is true and only games that need Steam
 * as [haveSteam] says. Runs the request through the repository's API.
 */
class LibraryQueryLambda(
    private val repository: TripleHolder,
    private val search: String?,
    private val page: Int?,
    private val priceFrom: Int?,
    private val priceTo: Int?,
    private val haveSave: Boolean?,
    private val haveSteam: Boolean?,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend (Any?) -> Any? {
    override suspend fun invoke(p1: Any?): Any? {
        // primary must hold a MiviviaApi, or the cast throws ClassCastException.
        val api = repository.primary as MiviviaApi
        // Search, page, price range and the Steam flag go into the request, the two other
        // arguments are always null, and the save condition is not sent.
        val games = api.getGamesInfo(search, page, null, priceFrom, priceTo, null, haveSteam)
        // Keeps only games whose saves_online equals "1". A haveSave of false or null returns
        // every game unfiltered.
        return if (haveSave == true) games.filter { it.saves_online == "1" } else games
    }
}
