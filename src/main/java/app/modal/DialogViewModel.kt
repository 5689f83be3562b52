/*
 * Plain mutable state: a null savedStatusBarColor means no colour is saved yet, and isReady starts
 * false until it is set.
 */
package app.modal

import androidx.lifecycle.ViewModel

/**
 * What a [BaseModalDialog] keeps across recreation: the status bar colour to bring back when its
 * dim goes, and whether its dim is up (nested dialogs read it before dimming themselves).
 */
class DialogViewModel : ViewModel() {
    var savedStatusBarColor: Int? = null
    var isReady: Boolean = false
}
