/*
 * Action carrying a filter and a query; GamesViewModel.dispatch passes the query to
 * loadGamesByQuery.
 */
package games

import app.device.FilterData
import app.gamepad3.FragmentExtensionsKt

data class Filtering  (
    val filter: FilterData?,
    val query: String
) : FragmentExtensionsKt(19)
