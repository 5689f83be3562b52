/*
 * Turns two inputs into the activity's callbacks while it is started. Each message collected from
 * the repository's STOMP handler flow is dispatched by its process name in handle, and SessionData
 * posted on EventBus goes to onDeviceStateChanged on the main thread. onStart registers with
 * EventBus and launches one collector in the owner's lifecycleScope, and onStop unregisters and
 * cancels it, so every later onStart begins afresh.
 */
package app.device2

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import devices.DeviceController
import devices.DeviceRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.telvolin.communication.event.NotificationReceived
import ru.telvolin.communication.message.SessionData
import ru.telvolin.mivivia_tv.common.communication.models.DevicePayload

/**
 * The device a pairing request came from, with the flag it asks for (its virtual gamepad).
 */
data class SelectedDevice(val device: DevicePayload, val enableCheats: Boolean)

/**
 * Follows the paired devices while the activity is started, written from PhoneActivity's call: the
 * process messages reaching the device repository's STOMP layer and the session states re-posted
 * on EventBus become the activity's callbacks. Below STARTED nothing is delivered.
 */
class DeviceLifecycleObserver(
    private val deviceRepository: DeviceRepository,
    private val onDevicePrinted: (SelectedDevice, DevicePayload) -> Unit,
    private val onDeviceDisconnected: () -> Unit,
    private val onDeviceStateChanged: (SessionData) -> Unit,
    private val onDeviceActiveSessionIssue: () -> Unit,
    private val onRenaming: () -> Unit,
    private val onNameChanged: (String) -> Unit,
) : DefaultLifecycleObserver {
    private var job: Job? = null

    override fun onStart(owner: LifecycleOwner) {
        // EventBus throws when a subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // Cancelling any earlier collector first keeps exactly one running, so a message never
        // reaches the callbacks twice.
        job?.cancel()
        job = owner.lifecycleScope.launch {
            deviceRepository.stompMessageHandler.messages.collect { message ->
                try {
                    // A failing message is caught here, inside collect, so the collector keeps
                    // running for the next one; the failure is logged and reported as an
                    // active-session issue.
                    handle(message)
                } catch (e: Exception) {
                    Log.e("SessionDeviceManager", e.stackTraceToString())
                    onDeviceActiveSessionIssue()
                }
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        EventBus.getDefault().unregister(this)
        job?.cancel()
        job = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotificationReceived(event: NotificationReceived<*>) {
        // Events carrying anything but SessionData are dropped without a callback.
        val data = event.message as? SessionData ?: return
        onDeviceStateChanged(data)
    }

    private fun handle(message: DeviceController.DeviceMessage) {
        // Process names other than these four fall through with no callback;
        // session_finished_process reports a disconnect but, unlike disconnected_process, leaves
        // the pairing in place.
        when (message.process) {
            "pairing_process" -> {
                // Without a device_payload the pairing message is ignored and neither callback
                // runs; the name is reported before the printed device.
                val device = message.payload("device_payload", DevicePayload::class.java) ?: return
                onNameChanged(device.deviceName)
                onDevicePrinted(SelectedDevice(device, device.isVirtualGamepad), device)
            }
            "connecting_process" -> onRenaming()
            "disconnected_process" -> {
                // The device left: it is no longer this device's paired one.
                deviceRepository.unpair()
                onDeviceDisconnected()
            }
            "session_finished_process" -> onDeviceDisconnected()
        }
    }
}
