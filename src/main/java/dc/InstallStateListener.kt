/*
 * Forwards each install state update from the Play update manager to a renderer bound to the
 * fragment.
 */
package dc

import app.update.UpdateStatusRenderer
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import ru.telvolin.app_update_manager.UpdateStatusFragment

/**
 * Install state listener of the update status screen: every state reported by Play's update
 * manager is drawn by UpdateStatusRenderer.
 */
class InstallStateListener(private val fragment: UpdateStatusFragment) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        // A fresh renderer is made for every state, and none is kept between updates.
        UpdateStatusRenderer(fragment).render(state)
    }
}
