/*
 * Reducer action carrying loaded games; reset replaces the list, otherwise it appends.
 */
package app.library.viewmodel

import ru.telvolin.mivivia_tv.ui.GameModel

data class ShowContent(val reset: Boolean, val items: List<GameModel>) : LibraryAction
