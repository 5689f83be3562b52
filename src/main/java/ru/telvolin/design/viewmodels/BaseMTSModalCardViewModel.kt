/*
 * Holds nullable primary and cancel texts shared by the modal card view models that extend it.
 */
package ru.telvolin.design.viewmodels

import ru.telvolin.design.BaseMTSModalDialogViewModel

open class BaseMTSModalCardViewModel : BaseMTSModalDialogViewModel() {

    var primaryText: String? = null
    var cancelText: String? = null

}
