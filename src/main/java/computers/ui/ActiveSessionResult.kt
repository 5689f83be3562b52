/*
 * Side effect carrying a session hash and computer name, both nullable; ComputersEventCollector
 * receives it but takes no action.
 */
package computers.ui

data class ActiveSessionResult(
    val hash: String?,
    val computerName: String?,
) : SideEffect
