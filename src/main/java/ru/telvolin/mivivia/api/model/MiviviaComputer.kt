/*
 * Immutable computer record: the six leading fields may be null, while the two maps, save_support
 * and both flags are always required.
 */
package ru.telvolin.mivivia.api.model

data class MiviviaComputer(
    val id: String?,
    val name: String?,
    val price: Double?,
    val tariff_id: String?,
    val cpu: String?,
    val gpu: String?,
    val ping: Map<String, Int>,
    val game_id: Map<String, String>,
    val save_support: String,
    val need_steam_account: Boolean,
    val is_compatible_version: Boolean
)
