/*
 * Request value for selecting a tariff, game and computer with device and gamepad options. As a
 * data class, its equality and hash cover all nine fields, while toString names it SelectItem.
 */
package computers.ui

data class SelectItemRequest (
    val tariffId: Int,
    val gameId: Int,
    val computerId: Int,
    val isTv: Boolean,
    val isVirtualGamepad: Boolean,
    val isAutoSelectedServer: Boolean,
    val needSteam: Boolean?,
    val networkMonitor: String?,
    val gamepadModel: String?
) : PaymentWebViewClient {
    override fun toString(): String =
        "SelectItem(tariffId=$tariffId, gameId=$gameId, computerId=$computerId, isTv=$isTv, " +
            "isVirtualGamepad=$isVirtualGamepad, isAutoSelectedServer=$isAutoSelectedServer, " +
            "needSteam=$needSteam, networkMonitor=$networkMonitor, gamepadModel=$gamepadModel)"
}
