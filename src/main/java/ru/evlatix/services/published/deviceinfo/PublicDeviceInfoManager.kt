package ru.evlatix.services.published.deviceinfo

import ru.evlatix.common.binderhelper.SinceVersion
import ru.evlatix.services.published.deviceinfo.entities.PublicDeviceInfoListener
import ru.evlatix.services.published.deviceinfo.entities.SaluteIdListener

/**
 * Each method marked SinceVersion needs a service whose binder version is at least that number;
 * compare with getVersion first.
 */
interface PublicDeviceInfoManager {

    /**
     * Возвращает версию биндера
     */
    fun getVersion(): Int?

    /**
     * Подписка на обновление информации об устройствах
     */
    @SinceVersion(1)
    fun registerDeviceInfoListener(listener: PublicDeviceInfoListener)

    /**
     * Удаление подписки на обновление информации об устройствах
     */
    @SinceVersion(1)
    fun unregisterDeviceInfoListener(listener: PublicDeviceInfoListener)

    /**
     * Возвращает MAC адреса ethernet-интерфейса.
     */
    @SinceVersion(2)
    suspend fun getEthernetMacAddress(): Result<String>

    /**
     * Возвращает MAC адреса wlan-интерфейса.
     */
    @SinceVersion(2)
    suspend fun getWifiMacAddress(): Result<String>

    /**
     * Установить [SaluteIdListener] колбек для получения salute_id.
     */
    @SinceVersion(3)
    fun registerSaluteIdListener(listener: SaluteIdListener)

    /**
     * Удалить слушатель, ранее установленный с помощью [registerSaluteIdListener].
     */
    @SinceVersion(3)
    fun unregisterSaluteIdListener(listener: SaluteIdListener)

    /**
     * Releases the binder connection; the manager should not be used afterwards.
     */
    fun release()
}
