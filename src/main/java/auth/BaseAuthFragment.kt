/*
 * Base for sign-in screens. On success it fetches the user asynchronously and then posts them. On
 * error it only posts an event. Each subclass decides what follows once the user has been posted.
 */
package auth

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import ru.telvolin.mivivia_tv.common.event.TechnicalError
import ru.telvolin.remoteplay.authentification.MtsAuthFragment

/**
 * The TV sign-in screen: [MtsAuthFragment] for the "tv" device. A successful sign-in posts the
 * signed-in user on the EventBus (TvActivity's onSuccessAuth) and then calls [onAuthFinished]; a
 * technical error posts [TechnicalError] (TvActivity's onTechnicalError).
 */
abstract class BaseAuthFragment : MtsAuthFragment("tv") {

    abstract fun onAuthFinished()

    override fun onSuccessAuth() {
        // The coroutine is bound to the view's lifecycle, so it is cancelled if the view is
        // destroyed before getUserInfo returns.
        viewLifecycleOwner.lifecycleScope.launch {
            // A null user ends the coroutine quietly. Nothing is posted and onAuthFinished is not
            // called.
            val user = getUserInfo() ?: return@launch
            EventBus.getDefault().post(user)
            onAuthFinished()
        }
    }

    override fun onTechnicalError() {
        EventBus.getDefault().post(TechnicalError())
    }
}
