/*
 * Pairs a process name with an untyped action; as a data class it compares by both fields, so two
 * messages for the same process and action are equal.
 */
package app.device2

/**
 * One step of the device channel as the screens follow it: the process it belongs to
 * (pairing_process, connecting_process, connected_process, …) and the action it carries
 * (PairingAction, ConnectedAction, DisconnectAction, FinishedAction, …). DeviceActionHandler
 * publishes these on its action flow (as ActionState); LifecycleEventCollector hands them to the
 * lifecycle observer.
 */
data class RemoteDeviceMessage(val process: String, val action: Any?) {
    /**
     * JvmField exposes INITIAL to Java as a static field instead of a getter.
     */
    companion object {
        /** The state before any request came. */
        @JvmField
        val INITIAL = RemoteDeviceMessage("", null)
    }
}

/** DeviceActionHandler's name for [RemoteDeviceMessage]. */
typealias ActionState = RemoteDeviceMessage
