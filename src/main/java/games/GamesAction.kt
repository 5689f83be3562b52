/*
 * Declares LOAD as a singleton action of the games list; every GamesAction passes 19 to
 * FragmentExtensionsKt.
 */
package games

import app.gamepad3.FragmentExtensionsKt

/** The plain actions of the games list: [LOAD] loads the first page without a query. */
sealed class GamesAction : FragmentExtensionsKt(19) {
    object LOAD : GamesAction()
}
