/*
 * Three read-only values set at construction plus one mutable flag, intentLaunched, which starts
 * false and is the only field that can change afterwards.
 */
package appupdate

import android.app.PendingIntent

/**
 * A state of an in-app update as UpdateEventHandler reads it: the install status (11 is
 * DOWNLOADED), the kind of update (2 asks for the confirmation intent), the intent to launch and
 * whether it was launched already.
 */
class UpdateInstallState(
    val installStatus: Int,
    val kind: Int,
    val pendingIntent: PendingIntent?,
) {
    var intentLaunched: Boolean = false
}
