package navigation

/** A device action by its [type] name, with an optional payload and target (DispatchFunction0 kind 1 makes one from a name). */
data class DeviceActionType(val type: String, val payload: Any?, val target: Any?)
