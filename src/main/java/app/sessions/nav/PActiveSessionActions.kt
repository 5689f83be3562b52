/*
 * Builds the phone active-session navigation step for a newly appeared device, always starting in
 * START_APP_STATE. @JvmStatic lets Java callers invoke it as a static method.
 */
package app.sessions.nav

import ru.telvolin.mivivia_tv.common.communication.models.DeviceStatePayload
import ru.telvolin.mivivia_tv.phone.ui.sessions.PActiveSessionFragment

abstract class PActiveSessionActions {
    companion object {
        @JvmStatic
        fun actionAppearedWithPayload(payload: DeviceStatePayload): PActiveSessionAction =
            PActiveSessionAction(payload, PActiveSessionFragment.State.START_APP_STATE)
    }
}
