/*
 * A single callback type runs one of three unrelated jobs, picked by number, using three captured
 * values t1 to t3 and the argument passed to invoke. Case 0 fills a service registry with the
 * app's monitors and services. Case 1 reports a failure to the paired device as an error payload.
 * Any other number attaches a view lifecycle observer for a navigation back-stack entry. The
 * captured values and the argument must have the types the chosen case casts to, or invoke throws
 * ClassCastException.
 */
package app.sessions.nav

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import android.support.v4.media.session.b_2
import app.device2.DeviceActionHandler
import app.device2.DeviceCommunicator
import devices.DeviceRepository
import app.device2.PaymentStatus
import app.session2.DeviceStateMonitor
import app.session2.GlobalStateHandle
import app.session2.NetworkStateMonitor
import app.session2.ServiceLocator
import app.session2.ServiceRegistry
import navhost.FragmentEntryNavigator
import androidx.navigation.NavBackStackEntry
import ru.telvolin.mivivia_tv.MiviviaTvApplication
import ru.telvolin.mivivia_tv.common.communication.models.DeviceStatePayload
import ru.telvolin.mivivia_tv.common.communication.models.ErrorPayload
import ru.telvolin.mivivia_tv.common.communication.models.PayloadFactory

class CallbackFunction constructor(
    val t1: Any?,
    val t2: Any?,
    val t3: Any?,
    val number: Int
) : Function1<Any?, Unit> {

    override fun invoke(it: Any?) {
        when (number) {
            0 -> {
                val deviceStateMonitor = t1 as DeviceStateMonitor
                val application = t2 as MiviviaTvApplication
                val networkStateMonitor = t3 as NetworkStateMonitor
                val serviceRegistry = it as ServiceRegistry
                serviceRegistry.entries[DeviceStateMonitor::class.java] = deviceStateMonitor
                // Each run of case 0 builds a new GlobalStateHandle, and it uses the application
                // context rather than a fragment or activity.
                serviceRegistry.entries[GlobalStateHandle::class.java] = GlobalStateHandle(
                    application.applicationContext
                )
                serviceRegistry.entries[ServiceLocator::class.java] = ServiceLocator()
                serviceRegistry.entries[NetworkStateMonitor::class.java] = networkStateMonitor
                // The app's device repository, made on first use.
                serviceRegistry.entries[DeviceRepository::class.java] = b_2.Y(application)
            }

            1 -> {
                val deviceActionHandler = t1 as DeviceActionHandler
                val pairedDeviceState = t2 as DeviceStatePayload
                val paymentSessionId = t3 as String
                val e = it as Throwable
                val deviceCommunicator = deviceActionHandler.communicator as DeviceCommunicator
                // Without a device id there is no target for the error, so a null id throws
                // instead of sending anything.
                val payload =
                    pairedDeviceState.devicePayload?.deviceId ?: throw IllegalStateException("Payload deviceId is null")
                // The error payload carries the throwable's message, which may be null, together
                // with the fixed type text error. The handler's payload factory turns it into
                // JSON, and it is sent for the given payment session with status Connected.
                deviceCommunicator.sendContent(
                    payload,
                    paymentSessionId,
                    PaymentStatus.Connected,
                    (deviceActionHandler.payloadFactory as PayloadFactory).toJson(
                        ErrorPayload(
                            e.message,
                            "error"
                        )
                    )
                )
            }

            else -> {
                val navigator = t1 as FragmentEntryNavigator
                val fragment = t2 as Fragment
                val entry = t3 as NavBackStackEntry
                val owner = it as LifecycleOwner?
                // The view lifecycle is observed only when no pending operation refers to this fragment's tag.
                val isPending = navigator.pendingOperations.any { pair -> pair.first == fragment.tag }
                // A null owner skips the attach. The attach is also skipped while a pending
                // operation refers to this fragment's tag.
                if (owner != null && !isPending) {
                    val lifecycle = fragment.viewLifecycleOwner.lifecycle
                    // Only a view lifecycle at CREATED or later gets the observer. For example, a
                    // DESTROYED state fails isAtLeast(CREATED) and is skipped.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                        // The factory is called with this back-stack entry, so each entry gets an
                        // observer built for it.
                        lifecycle.addObserver(navigator.viewObserverFactory.invoke(entry))
                    }
                }
            }
        }
    }
}
