/*
 * Holds a session snapshot to send, where every field except the connection flag may be null.
 */
package ru.telvolin.mivivia_tv.common.communication.models

import java.io.Serializable
import ru.telvolin.mivivia_tv.ui.GameModel
import servers.LastSelectedServerParams

data class SessionPayload(
    val hash: String?,
    val computerName: String?,
    val gameModel: GameModel?,
    val server: LastSelectedServerParams?,
    val isConnected: Boolean,
): Serializable
