/*
 * Keeps one shared key-value store where each key owns a MutableStateFlow, so managers can read
 * the latest value and also observe its changes. set creates or updates a key's flow, get and the
 * typed getters cast its current value, and flow returns a read-only view of it. All of these
 * except contain are synchronized on the instance, and clear drops every flow.
 */
package ru.telvolin.mivivia.share.services

import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Обёртка над нашей шиной
 *
 * Нужен для единого хранения и передачи данных между всеми менеджерами
 */
class GlobalSaveStateHandle : BaseMiviviaManager() {

    companion object {
        const val GLOBAL_BEST_SERVER_PING = "global_best_server_ping"
        const val GLOBAL_BEST_SERVER_IP = "global_best_server_ip"

        const val GLOBAL_IS_PHONE = "global_is_phone"
        const val GLOBAL_IS_TV = "global_is_tv"

        const val GLOBAL_LAST_SELECTED_SERVER = "global_last_selected_server"
        const val GLOBAL_LAST_SELECTED_SERVER_ATRIBUTES = "global_last_selected_server_filters"
        const val GLOBAL_LAST_GAMEPAD_IS_VIRTUAL = "global_is_virtual_gamepad"
        const val GLOBAL_SMART_DEVICE_ID = "global_smart_device_id"
        const val GLOBAL_LAST_OPENED_GAME = "global_last_opened_game"
    }

    private val _data = mutableMapOf<String, MutableStateFlow<Any?>>()

    @Synchronized
    fun set(key: String, data: Any): GlobalSaveStateHandle {
        // Updating the existing flow instead of replacing it keeps collectors that got this key
        // from flow attached, so they see the new value.
        if (contain(key))
            _data[key]?.value = data
        else
            _data[key] = MutableStateFlow(data)

        Log.i("APP#MTS#MIVIVIA#LOGS", "GlobalSaveStateHandle# -> Write state: $key=$data")

        return this
    }


    /**
     * Each typed getter returns null when the key is missing or its value is null.
     */
    fun getBoolean(key: String): Boolean? = get(key)
    fun getString(key: String): String? = get(key)
    fun getInt(key: String): Int? = get(key)


    //Вернуть все текущие значения по ключам
    @Synchronized
    fun getAll(): Map<String, Any?> {
        return _data.mapValues {
            it.value.value
        }
    }


    fun contain(key: String): Boolean {
        return _data.containsKey(key)
    }


    @Synchronized
    fun <T> get(key: String): T? {
        return _data[key]?.value as? T
    }


    @Synchronized
    fun <T> flow(key: String): StateFlow<Any?> {
        // Creates a null-valued flow for a missing key, so a collector can subscribe before the
        // first set and receive that later value.
        return _data.getOrPut(key) { MutableStateFlow(null) }.asStateFlow()
    }

    @Synchronized
    override fun clear() {
        // After clear, a later set makes a new flow, so collectors of the old flows no longer
        // receive updates.
        _data.clear()
    }

}
