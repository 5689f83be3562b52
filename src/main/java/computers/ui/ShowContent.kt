/*
 * Screen state carrying the models to display together with a reset flag.
 */
package computers.ui

import ru.telvolin.mivivia_tv.ui.AbstractModel

data class ShowContent(
    val reset: Boolean,
    val items: List<AbstractModel>
) : ScreenState
