/*
 * Keeps one Play update manager in a settable, initially null property, and answers a failed or
 * cancelled update check with false, so both outcomes of the check task still reach the caller's
 * callback.
 */
package update

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener

/** The app's Play update manager, made once and shared (app.collect.FlowStateCollector). */
object AppUpdateHolder {
    var manager: AppUpdateManager? = null
}

/** An update check that failed or was cancelled: [needUpdate] is told no update is needed, so the start goes on. */
class UpdateCheckListener(private val needUpdate: (Any?) -> Unit) : OnFailureListener, OnCanceledListener {
    override fun onFailure(e: Exception) = needUpdate(false)

    override fun onCanceled() = needUpdate(false)
}
