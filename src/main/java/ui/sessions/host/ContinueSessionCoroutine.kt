package ui.sessions.host

import androidx.fragment.app.setFragmentResultListener
import devices.sessionDeviceManager
import ru.telvolin.mivivia_tv.common.communication.models.DeviceStatePayload
import ru.telvolin.mivivia_tv.phone.ui.sessions.PActiveSessionFragment

// Runs the continuation of the session through the device manager of the fragment's context
suspend fun PActiveSessionFragment.continueSessionOnThisDevice(payload: DeviceStatePayload) {
    // The manager comes from requireContext, which throws if the fragment is no longer attached.
    requireContext().sessionDeviceManager.execute {
        continueSession(payload)
    }
}

// Applies the device state, then listens for the session result
suspend fun PActiveSessionFragment.applyDeviceStateAndListenForResult(payload: DeviceStatePayload) {
    applyDeviceState(payload)
    // The listener is registered only after applyDeviceState returns, so a result posted under
    // this key before then is not delivered here.
    setFragmentResultListener("session_result_key") { _, bundle ->
        onSessionResult(payload, bundle)
    }
}
