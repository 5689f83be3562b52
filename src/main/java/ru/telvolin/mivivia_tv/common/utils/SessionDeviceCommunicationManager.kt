/*
 * Keeps an in-memory list of session devices. On construction it registers with the default
 * EventBus, so session notifications reach it on the main thread. Because removeDevice matches by
 * id only, a Device with the same id but a different type or state still removes the stored entry.
 */
package ru.telvolin.mivivia_tv.common.utils

import android.content.Context
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.telvolin.communication.event.NotificationReceived
import ru.telvolin.communication.message.SessionData
import ru.telvolin.communication.service.InterAppCommunicationService

class SessionDeviceCommunicationManager(
    private val context: Context,
    private val communicationService: InterAppCommunicationService,
) {

    /**
     * May hold the same id more than once, since add does not check for an existing entry, and
     * remove drops only the first match.
     */
    private val devices = mutableListOf<Device>()

    init {
        EventBus.getDefault().register(this)
    }

    fun addDevice(device: Device) {
        devices.add(device)
    }

    fun removeDevice(device: Device) {
        devices.remove(device)
    }

    data class Device(val id: String, val type: Type, val state: State = State.EMPTY) {

        // Устройства сравниваются только по id
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Device) return false
            return id == other.id
        }

        override fun hashCode(): Int = id.hashCode()
    }

    enum class State {
        EMPTY,
        PAUSED,
        CONNECTED,
    }

    enum class Type {
        TV,
        PHONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotifications(result: NotificationReceived<SessionData>) {
    }
}
