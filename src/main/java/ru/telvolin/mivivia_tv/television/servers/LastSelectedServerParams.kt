/*
 * Records a computer and tariff pair with optional launch flags, and whether automatic selection
 * chose it. Serializable lets it pass through Java serialization.
 */
package ru.telvolin.mivivia_tv.television.servers

import java.io.Serializable

data class LastSelectedServerParams(
    val computerId: Int,
    val tariffId: Int,
    val saveSupport: Boolean? = null,
    val needSteamAccount: Boolean? = null,
    val launcherType: String? = null,
    val type: Type = Type.DEFAULT,
) : Serializable {
    enum class Type {
        AUTO,
        DEFAULT,
    }

    fun isAutoSelectedServer(): Boolean = type == Type.AUTO

}
