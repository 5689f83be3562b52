/*
 * Each send method builds a sender object, launches it on the controller's scope and returns its
 * Job without waiting for the frame to go out. Incoming frames take the opposite path: the init
 * block collects the controller's frames and hands each one to whatever messageObserver is set at
 * that moment. The three send methods differ only in the sender and its mode: MessageSender for
 * requests, AskSender with 0 for answers and AskSender with 1 for error answers.
 */
package app.device2

import devices.DeviceController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import stomp.DeviceCommand

/**
 * The sending side of the device-pairing channel, written from its senders (MessageSender,
 * AskSender, PingSender, DeviceActionSender) and the callbacks that answer a device: a frame with
 * the message headers (type Request, Ask or AskError; content, the [PaymentStatus]; message-id;
 * destination, the other device's topic) goes out over the STOMP client of the [DeviceController]
 * that devices.DeviceRepository runs, so it reaches the device subscribed to that topic. A frame
 * that can't be sent is reported to [stateHolder] instead of being thrown.
 */
class DeviceCommunicator(val controller: DeviceController) {

    /**
     * Created with the communicator and never replaced, so observers may keep a reference to its
     * error flow.
     */
    @JvmField
    val stateHolder = ConnectionStateHolder()

    /** The holder the reconnect reports a failure to: the same as [stateHolder]. */
    val listener: ConnectionStateHolder get() = stateHolder

    /**
     * Read from the controller on every access. Sends and the frame collection run in that same
     * scope, so cancelling it stops both.
     */
    val scope: CoroutineScope get() = controller.scope

    /** The processes awaiting a device's answer (DeviceActionHandler registers and completes them). */
    val processRegistry = ProcessRegistry(1)

    /** Gets each incoming frame of the header form (DeviceActionHandler installs it). */
    @Volatile
    var messageObserver: ((Any?) -> Any?)? = null

    /**
     * Runs during construction. Frames that arrive before an observer is installed are collected
     * and dropped.
     */
    init {
        // The observer is read anew for every frame, and because it is volatile, replacing it
        // takes effect from the next frame whatever thread sets it.
        scope.launch { controller.frames.collect { frame -> messageObserver?.invoke(frame) } }
    }

    /** Sends a request (type Request) about [status] to the device [deviceId]. */
    fun sendIfPresent(messageId: String, deviceId: String, status: PaymentStatus, payload: String): Job =
        launch(MessageSender(messageId, status, this, deviceId, payload, null))

    /** Answers the request [messageId] of the device [deviceId] (type Ask). */
    fun sendMessage(deviceId: String, messageId: String, status: PaymentStatus, body: String): Job =
        launch(AskSender(messageId, status, this, deviceId, body, null, 0))

    /** Answers the request [messageId] of the device [deviceId] with an error payload (type AskError). */
    fun sendContent(deviceId: String, messageId: String, status: PaymentStatus, json: String): Job =
        launch(AskSender(messageId, status, this, deviceId, json, null, 1))

    /** Clears the last reported failure before a new connection. */
    fun resetState() {
        stateHolder.reset()
    }

    /** Connects the channel's STOMP client again (a no-op while it is connected). */
    fun connect() {
        controller.connect()
    }

    /**
     * A suspend lambda with a CoroutineScope receiver is a Function2 of scope and continuation, so
     * the cast lets a sender run as the launched block.
     */
    @Suppress("UNCHECKED_CAST")
    private fun launch(sender: Function2<*, *, *>): Job =
        scope.launch(block = sender as suspend CoroutineScope.() -> Unit)

    companion object {
        // Delegates to the controller's topic builder, so senders and subscribers derive the same
        // topic from a device id.
        @JvmStatic
        fun deviceTopic(deviceId: String): String = DeviceController.topic(deviceId)

        @JvmStatic
        fun sendPayload(communicator: DeviceCommunicator, command: DeviceCommand) {
            // Calls the controller directly, without launching a coroutine as the send methods do.
            communicator.controller.sendFrame(command)
        }
    }
}
