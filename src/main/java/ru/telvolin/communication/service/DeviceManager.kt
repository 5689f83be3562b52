/*
 * Connects a STOMP client as soon as it is built, subscribes to /topic/device, and sends each
 * incoming message to a handler chosen by the message type. Inside each handler, the device's role
 * picks the branch. Messages arrive through the subscription callback or through the static
 * onStompMessage entry point.
 */
package ru.telvolin.communication.service

class DeviceManager(
    private val stompClient: StompClientInterface,
    private val role: DeviceRole
) {
    /**
     * remoteState is set from localState, so both start as DISCONNECTED.
     */
    private var localState: ConnectionState = ConnectionState.DISCONNECTED
    private var remoteState: ConnectionState = localState

    /**
     * Connect is requested before subscribing, so the subscription is made on a client that has
     * already been told to connect.
     */
    init {
        stompClient.connect()
        stompClient.subscribe("/topic/device") { message -> handleIncomingMessage(message) }
    }

    companion object {
        /**
         * JvmStatic makes this a static method, so Java callers can push a message into a manager
         * without reaching the private handler.
         */
        @JvmStatic
        fun onStompMessage(manager: DeviceManager, message: StompMessage) = manager.handleIncomingMessage(message)
    }

    private fun handleIncomingMessage(message: StompMessage) {
        // Dispatch depends only on the message type; the role matters only inside each handler.
        when (message.type) {
            StompMessageType.CONNECTED -> connected()
            StompMessageType.AWAIT -> await()
            StompMessageType.DISCONNECTED -> disconnected()
            StompMessageType.PAIRING -> pairing()
        }
    }

    private fun connected() {
        return when (role) {
            DeviceRole.TELEVISION -> TODO()
            DeviceRole.PHONE -> TODO()
        }
    }

    private fun disconnected() {
        return when (role) {
            DeviceRole.TELEVISION -> TODO()
            DeviceRole.PHONE -> TODO()
        }
    }

    private fun await() {
        return when (role) {
            DeviceRole.TELEVISION -> Unit
            DeviceRole.PHONE -> Unit
        }
    }

    private fun pairing() {
        return when (role) {
            DeviceRole.TELEVISION -> TODO()
            DeviceRole.PHONE -> TODO()
        }
    }
}
