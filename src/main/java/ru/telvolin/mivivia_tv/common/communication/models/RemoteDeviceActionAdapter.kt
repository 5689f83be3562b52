/*
 * Reads and writes RemoteDeviceAction values as JSON objects tagged with an actionType string, so
 * Gson can pick the concrete action when parsing. Singleton actions are written as just the tag
 * and read back as that same object. Actions carrying data are serialized through the context with
 * their concrete class and then tagged, and are parsed the same way by class. The tag strings in
 * serialize and deserialize must match in pairs; for example, ErrorAction uses "Error" in both.
 */
package ru.telvolin.mivivia_tv.common.communication.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import app.device2.ConnectedAction
import remotedevice.ConnectingAction
import app.device2.DisconnectAction
import remotedevice.EmptyAction
import remotedevice.ErrorAction
import app.device2.FinishedAction
import remotedevice.PaidAction
import app.device2.PairingAction
import remotedevice.RemoteDeviceAction
import remotedevice.StateAction
import remotedevice.UnpairedAction

class RemoteDeviceActionAdapter : JsonSerializer<RemoteDeviceAction>, JsonDeserializer<RemoteDeviceAction> {
    /**
     * Only the actionType field decides which action is built, and the singleton cases ignore
     * every other field in the object.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): RemoteDeviceAction {
        // The concrete action type is chosen by the "actionType" field
        json.asJsonObject.get("actionType")?.asString?.let {

            // Each branch either returns or throws, so the code after let runs only when
            // actionType is absent. For example, {"actionType":"PaidAction","x":1} returns
            // PaidAction and ignores x, while "Foo" throws.
            return when (it) {
                "EmptyAction" -> EmptyAction
                "StateAction" -> StateAction
                "UnpairedAction" -> context.deserialize(json, UnpairedAction::class.java)
                "ConnectedAction" -> context.deserialize(json, ConnectedAction::class.java)
                "DisconnectAction" -> context.deserialize(json, DisconnectAction::class.java)
                "Error" -> context.deserialize(json, ErrorAction::class.java)
                "ConnectingAction" -> ConnectingAction
                "FinishedAction" -> context.deserialize(json, FinishedAction::class.java)
                "PaidAction" -> PaidAction
                "PairingAction" -> context.deserialize(json, PairingAction::class.java)
                else -> throw JsonParseException("Неизвестное значение actionType: $it")
            }
        }
        throw JsonParseException(
            "Отсутствует поле actionType для определения типа RemoteDeviceAction"
        )
    }

    override fun serialize(
        src: RemoteDeviceAction,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // Data-carrying types are serialized through the context by their concrete class, and the
        // result is treated as a JSON object before the tag is added to it.
        return when (src) {
            is EmptyAction -> JsonObject().apply {
                setActionType("EmptyAction")
            }
            is PairingAction -> context.serialize(src, PairingAction::class.java).asJsonObject.apply {
                setActionType("PairingAction")
            }
            is PaidAction -> JsonObject().apply {
                setActionType("PaidAction")
            }
            is ConnectingAction -> JsonObject().apply {
                setActionType("ConnectingAction")
            }
            is ConnectedAction -> context.serialize(src, ConnectedAction::class.java).asJsonObject.apply {
                setActionType("ConnectedAction")
            }
            is DisconnectAction -> context.serialize(src, DisconnectAction::class.java).asJsonObject.apply {
                setActionType("DisconnectAction")
            }
            is StateAction -> JsonObject().apply {
                setActionType("StateAction")
            }
            is FinishedAction -> context.serialize(src, FinishedAction::class.java).asJsonObject.apply {
                setActionType("FinishedAction")
            }
            UnpairedAction -> JsonObject().apply {
                setActionType("UnpairedAction")
            }
            is ErrorAction -> context.serialize(src, ErrorAction::class.java).asJsonObject.apply {
                setActionType("Error")
            }
            else -> context.serialize(src, src.javaClass)
        }
    }
}

/** Tags the JSON of an action with the actionType that deserialize reads back. */
private fun JsonObject.setActionType(type: String) = addProperty("actionType", type)
