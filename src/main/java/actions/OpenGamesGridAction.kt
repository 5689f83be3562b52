/*
 * Runs a logout as a suspend block for one of two screens, chosen by a kind fixed at construction.
 * The public constructors accept the launch arguments but keep only the screen and the kind.
 * invoke casts the screen back to its type, so a kind must be paired with its screen. The dialog
 * path uses the activity-scoped user-info view model and dismisses only after the logout job ends.
 * The fragment path calls the auth client on the IO dispatcher and reports the result on the
 * default EventBus instead of touching the screen.
 */
package actions

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import auth.fragment.UserInfoViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import ru.telvolin.design.Button
import ru.telvolin.mivivia.api.ktx.auth.data.LogoutResponse
import ru.telvolin.mivivia_tv.LogoutFragment
import ru.telvolin.mivivia_tv.common.event.TechnicalError
import ru.telvolin.mivivia_tv.phone.ui.auth.LogoutDialog

/**
 * The sign-out step of a logout screen, run as a coroutine; [kind] names the screen. Kind 13, the
 * phone's [LogoutDialog] (ActionClickListener2 kind 12, its primary button showing a loader): signs
 * out through the activity's [UserInfoViewModel], waits for it and closes the dialog. Any other kind,
 * the TV's [LogoutFragment] (its exit button, NavigationClickListener): signs out on the auth server
 * and posts the LogoutResponse that TvActivity handles, or a TechnicalError when that fails.
 */
class OpenGamesGridAction private constructor(
    private val screen: Fragment,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    constructor(dialog: LogoutDialog, @Suppress("UNUSED_PARAMETER") button: Button, @Suppress("UNUSED_PARAMETER") continuation: Any?, kind: Int) :
        this(dialog, kind)

    constructor(fragment: LogoutFragment, @Suppress("UNUSED_PARAMETER") continuation: Any?, kind: Int) :
        this(fragment, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            13 -> {
                val dialog = screen as LogoutDialog
                // Scoping to the activity shares this view model with the activity's other
                // screens; join suspends until the logout job ends, so the dialog stays open until
                // then.
                ViewModelProvider(dialog.requireActivity(), UserInfoViewModel.Factory)[UserInfoViewModel::class.java]
                    .logout().join()
                dialog.dismiss()
            }
            else -> {
                val fragment = screen as LogoutFragment
                try {
                    val success = withContext(Dispatchers.IO) { fragment.authClient.logout() }
                    EventBus.getDefault().post(LogoutResponse(success))
                } catch (e: Exception) {
                    Log.e("APP#MTS#MIVIVIA#LOGS", "LogoutFragment# -> ${e.stackTraceToString()}")
                    EventBus.getDefault().post(TechnicalError())
                }
            }
        }
    }
}
