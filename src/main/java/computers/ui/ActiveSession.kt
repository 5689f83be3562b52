/*
 * Screen state naming an active session by its hash and computer name, both of which may be null.
 */
package computers.ui

data class ActiveSession(
    val hash: String?,
    val computerName: String?,
) : ScreenState
