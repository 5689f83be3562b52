/*
 * Builds one JSON message for one device and sends it as a raw STOMP SEND frame through the
 * closer's repository handler. The scope argument and the continuation are not used, and the task
 * always returns Unit.
 */
package communication

import com.google.gson.Gson
import com.google.gson.JsonObject
import devices.DeviceController
import kotlinx.coroutines.CoroutineScope
import ru.telvolin.mivivia.api.model.MiviviaSessionFinishResult
import ru.telvolin.mivivia_tv.common.communication.models.DevicePayload
import ua.naiksoftware.stomp.dto.StompHeader
import ua.naiksoftware.stomp.dto.StompMessage

/**
 * Tells one of the user's devices ([payload]) that the session is over (k0 variant 14, one task a
 * device): a "session_finished_process" message on that device's topic, carrying the finish
 * [result] (null when there was none).
 */
class NotifyDeviceTask(
    private val closer: SessionCloser,
    private val payload: DevicePayload,
    private val result: MiviviaSessionFinishResult?,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val controller = closer.manager.stompMessageHandler
        // Gson turns a null result into JSON null, so the finish_result key is present either way.
        val body = JsonObject().apply { add("finish_result", gson.toJsonTree(result)) }
        val message = DeviceController.DeviceMessage("session_finished_process", controller.deviceId, body)
        // The frame is addressed to the target device's topic, while the message names this
        // device, through the handler's deviceId, as its sender.
        val destination = StompHeader(StompHeader.DESTINATION, DeviceController.topic(payload.deviceId))
        controller.sendFrame(StompMessage("SEND", listOf(destination), gson.toJson(message)))
        return Unit
    }

    private companion object {
        /**
         * One Gson instance is shared by every task.
         */
        val gson = Gson()
    }
}
