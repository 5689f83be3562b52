/*
 * A plain mutable holder whose fields start null or false for callers to fill; as a ViewModel it
 * outlives view recreation on configuration changes.
 */
package ru.telvolin.design

import androidx.lifecycle.ViewModel

/**
 * State of a modal dialog that outlives its view: the status bar colour to restore, whether the
 * dialog draws its own dim, and the texts it shows.
 */
open class BaseMTSModalDialogViewModel : ViewModel() {
    var statusBarColor: Int? = null
    var isInternalDimEnabled: Boolean = false
    var title: String? = null
    var message: String? = null
}
