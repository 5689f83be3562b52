package ru.evlatix.services.published.deviceinfo.entities

/**
 * Публичная информация об устройстве
 *
 * @param deviceId Идентификатор устройства
 */
data class PublicDeviceInfo(
    val deviceId: String
)
