/*
 * Paging action; its nullable query is passed to the loader's nextPage call.
 */
package games

import app.gamepad3.FragmentExtensionsKt

data class NextPage(
    val query: String?
) : FragmentExtensionsKt(19)
