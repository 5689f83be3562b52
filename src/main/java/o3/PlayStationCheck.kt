/*
 * Two overloads: one takes no input, the other decides from a CheckContext.
 */
package o3

import k3.CheckContext

/** Tells whether the gamepad input goes to the remote host as a PlayStation pad (its isPS flag). */
interface PlayStationCheck {
    fun isPlayStation(): Boolean

    fun isPlayStation(context: CheckContext): Boolean
}
