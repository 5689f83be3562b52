/*
 * Extension getters that return DeviceActionHandler fields as Any?, leaving each caller to cast to
 * the view it expects.
 */
package app.ui.paymentmethods

import app.device2.DeviceActionHandler

/** The payment methods page's views in its binding (DeviceActionHandler's view binding variant 3). */
val DeviceActionHandler.addButton: Any? get() = payloadFactory
val DeviceActionHandler.backButton: Any? get() = sessionService
val DeviceActionHandler.searchResult: Any? get() = actionFlow
