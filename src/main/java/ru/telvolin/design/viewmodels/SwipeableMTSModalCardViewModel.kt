/*
 * Extends the base card state as an open class, adding nullable secondary text and button states.
 */
package ru.telvolin.design.viewmodels

import ru.telvolin.design.model.ButtonStatesModel

open class SwipeableMTSModalCardViewModel : BaseMTSModalCardViewModel() {

    var secondaryText: String? = null
    var buttonStates: ButtonStatesModel? = null

}
