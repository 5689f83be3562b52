/*
 * Holds the last chosen server and its filter type; isCompatibleVersion alone has no default.
 */
package servers

import java.io.Serializable

data class LastSelectedServerParams(
    val computerId: Int,
    val tariffId: Int,
    val saveSupport: Boolean? = null,
    val needSteamAccount: Boolean? = null,
    val isCompatibleVersion: Boolean?,
    val launcherType: String? = null,
    val type: FilterType,
    val booked: Boolean = false,
) : Serializable
