package ru.evlatix.services.published.deviceinfo.entities

/**
 * Слушатель, получающий значение salute_id.
 */
interface SaluteIdListener {
    /**
     * Receives the salute_id string each time the service reports it.
     */
    fun onSaluteId(saluteId: String)
}
