/*
 * Extends the base card state as an open class, adding nullable secondary text, button states and
 * a card state, all null until set.
 */
package ru.telvolin.design.viewmodels

import ru.telvolin.design.enums.SimpleMTSModalCardState
import ru.telvolin.design.model.ButtonStatesModel

open class SimpleMTSModalCardViewModel : BaseMTSModalCardViewModel() {

    var secondaryText: String? = null
    var buttonStates: ButtonStatesModel? = null
    var modalCardState: SimpleMTSModalCardState? = null

}
