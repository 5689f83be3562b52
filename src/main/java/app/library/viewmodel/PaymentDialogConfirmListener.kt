/*
 * LOAD is an object, so every load action is the same single instance.
 */
package app.library.viewmodel

import action.ApiHelpers

/** The library view model's plain actions: [LOAD] loads the first page of the library. */
sealed class PaymentDialogConfirmListener : ApiHelpers() {
    object LOAD : PaymentDialogConfirmListener()
}
