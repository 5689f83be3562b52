/*
 * A single callback, gamesSelected, which carries the picks as a mutable ArrayList.
 */
package app.select

import ru.telvolin.mivivia.api.model.Game

/** A host activity that takes the games picked on a modal select screen. */
interface ModalSelectActivity {
    fun gamesSelected(games: ArrayList<Game>)
}
