/*
 * Tracks this device and the one paired with it, and runs the pairing steps by sending named
 * process messages with bundled payloads through the DeviceController. Pairing state lives in
 * localDevice, pairedDevice and connectionJob, which the handlers read and replace. The last
 * paired id is also kept in shared preferences: savePairedDevice writes it and clearPairedDevice
 * sets it to null. Session data comes from MiviviaApi and is wrapped, together with both device
 * payloads, into one device state. The handshake in applyDeviceFlags sends ready_process, waits
 * for the peer's credential_process reply, then saves or clears the pairing and sends that state.
 */
package devices

import android.content.Context
import android.os.Build
import android.support.v4.media.session.b_2
import android.util.Log
import androidx.core.os.bundleOf
import ru.telvolin.remoteplay.service.RemoteplayConnectionService.Status as ConnectionState
import ru.telvolin.remoteplay.service.RemoteplayConnectionService as StreamComponent
import app.session.SessionFormats
import app.session.SessionHistory as SessionHistoryItem
import app.session2.SessionStep
import gamepad.isPairedGamepadEnabled
import gamepad.isVirtualGamepadEnabled
import ru.telvolin.mivivia.share.services.GlobalSaveStateHandle
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia.api.model.MiviviaSession
import ru.telvolin.mivivia.api.model.MiviviaSessionFinishResult
import ru.telvolin.mivivia_tv.common.communication.models.DevicePayload
import ru.telvolin.mivivia_tv.common.communication.models.DeviceStatePayload
import ru.telvolin.mivivia_tv.common.communication.models.SessionPayload
import ru.telvolin.remoteplay.authentification.api.UserInfoApiImpl
import ru.telvolin.remoteplay.authentification.api.services.UserDevice
import ru.telvolin.remoteplay.authentification.api.services.UserInfoApi
import ru.telvolin.remoteplay.authentification.helpers.SystemVariablesHelper as ApiHelpers
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Every outgoing message goes through stompMessageHandler.sendProcessMessage as a process name
 * plus a bundle. Most bundles carry either this device's payload or the full device state.
 */
class DeviceRepository(
    internal val context: Context,
    val stompMessageHandler: DeviceController,
    userInfoApi: UserInfoApiImpl,
    private val miviviaApi: MiviviaApi,
    private val remoteplayConnectionService: StreamComponent
) : SessionStep() {

    /**
     * Held under its UserInfoApi interface type; only getDeviceList is called on it here.
     */
    private val userInfoApi: UserInfoApi = userInfoApi

    /**
     * This device's payload. Its name joins manufacturer and model with a space, so manufacturer
     * "M" and model "N" give "M N". Changes to the virtual-gamepad flag replace it through copy,
     * so later messages carry the new flag.
     */
    private var localDevice = DevicePayload(
        deviceId = ApiHelpers.getDeviceId(context),
        deviceName = "${Build.MANUFACTURER} ${Build.MODEL}",
        deviceType = if ("phone".contains("phone")) "phone" else "tv"
    )
    /**
     * Null means unpaired. savePairedDevice and onUpdate set it; clearPairedDevice and release
     * reset it.
     */
    var pairedDevice: DevicePayload? = null

    /**
     * Holds the handshake started by applyDeviceFlags, so that pairWithDevice and release can
     * cancel it.
     */
    var connectionJob: Job? = null

    /** The device processes under way, which the device-state observer (androidx.room.k1_2) starts. */
    val processRegistry = device.DeviceProcesses()

    /** The stream connection that the paired device's gamepad input goes over. */
    val communicator = device.GamepadLink(remoteplayConnectionService)

    /** The paired device is pairing: it is sent this device's state. */
    suspend fun onPairing() = sendDeviceState("pairing_process")

    /** The paired device is connected: it is sent this device's state. */
    suspend fun onConnected() = sendDeviceState("connected_process")

    /** The paired device sent its state: its device becomes the paired one. */
    fun onUpdate(payload: Any?) {
        (payload as? DeviceStatePayload)?.devicePayload?.let { pairedDevice = it }
    }

    /** The devices are no longer paired. */
    fun unpair() = clearPairedDevice()

    /** The paired device disconnected. */
    suspend fun onDisconnect() = handleDisconnectRequest()

    private val stompConnection = stompMessageHandler.messages

    /**
     * Launches the disconnect on the session's own scope, so release does not suspend. It then
     * cancels any handshake and forgets the paired device without touching the stored preference,
     * unlike clearPairedDevice.
     */
    fun release() {
        val session = stompMessageHandler.session
        if (!session.isClosed.get()) {
            session.scope.launch { session.disconnect() }
        }
        connectionJob?.cancel(null)
        pairedDevice = null
    }

    /**
     * Acts only when a device is paired: it drops the device, resets this device's virtual-gamepad
     * flag and nulls the stored id. A second call in a row only logs a warning.
     */
    fun clearPairedDevice() {
        when (pairedDevice != null) {
            true -> {
                pairedDevice = null
                localDevice = localDevice.copy(isVirtualGamepad = false)

                // Same preferences file and key that savePairedDevice writes, so the stored id
                // follows the in-memory pairing; apply() saves asynchronously.
                val sp = context.getSharedPreferences("ru.telvolin.mivivia.pref.devices", Context.MODE_PRIVATE)
                with(sp.edit()) {
                    putString("ru.telvolin.mivivia.pref.devices.paired.last", null)
                    apply()
                }
                Log.i("SessionDeviceManager", "Paired device cleared")
            }
            false -> {
                Log.w("SessionDeviceManager", "Paired device already cleared")
            }
        }
    }

    /** The session as the devices tell it: its hash and computer, the game and server picked last, the stream's state. */
    private fun sessionPayload(activeSession: MiviviaSession?): SessionPayload {
        // The stream counts as connected only in CONNECTED, while isActive below also accepts
        // INITIALISED and CONNECTING.
        val isConnected = remoteplayConnectionService.state == ConnectionState.CONNECTED
        return SessionPayload(
            activeSession?.hash,
            activeSession?.computer_name,
            b_2.J(b_2.H(context)),
            b_2.H(context).get<servers.LastSelectedServerParams>(GlobalSaveStateHandle.GLOBAL_LAST_SELECTED_SERVER_ATRIBUTES),
            isConnected
        )
    }

    /**
     * Builds the device state from the first active session reported (or none), this device and
     * the paired one, and sends it under processName. A failure in fetching or sending is not
     * rethrown: the registered process of that name, if found, gets a generic error, and the stack
     * trace is logged.
     */
    suspend fun sendDeviceState(processName: String) {

        // Fetched on every call, so the state reflects the sessions at send time.
        suspend fun getSessionPayload(): SessionPayload =
            sessionPayload(miviviaApi.getActiveSessions().firstOrNull())

        try {
            val packet = bundleOf(
                "device_state" to DeviceStatePayload(
                    getSessionPayload(),
                    localDevice,
                    pairedDevice
                )
            )
            stompMessageHandler.sendProcessMessage(processName, packet)
        } catch (e: Exception) {
            val error = Throwable("Device ${localDevice.deviceName} have critical error")
            stompMessageHandler.session.registry.find(processName)?.onError(error)
            Log.e("SessionDeviceManager", e.stackTraceToString())
        }
    }

    /** The job launchConnectionJob runs: the connecting step towards the paired device. */
    fun deviceConnectionJob(): suspend CoroutineScope.() -> Unit = { handleConnectingRequest() }

    /**
     * A missing paired device only logs a warning and the steps go on. An initialised, connecting
     * or connected stream is passed to b_2.g with a message naming the peer before
     * connecting_process is sent with an empty bundle.
     */
    suspend fun handleConnectingRequest() {

        checkPairedDevice(pairedDevice, "ConfirmConnectingRequest")
        if (remoteplayConnectionService.isActive())
            b_2.g(remoteplayConnectionService, "Action disconnected from " + pairedDevice?.deviceName)
        stompMessageHandler.sendProcessMessage("connecting_process", bundleOf())
    }

    /**
     * Same order as handleConnectingRequest, but it clears the pairing before
     * session_finished_process is sent.
     */
    suspend fun handleSessionFinishedRequest() {

        checkPairedDevice(pairedDevice, "ConfirmFinishedRequest")
        if (remoteplayConnectionService.isActive())
            b_2.g(
                remoteplayConnectionService,
                "Action disconnected from ${pairedDevice?.deviceName}"
            )
        clearPairedDevice()
        stompMessageHandler.sendProcessMessage("session_finished_process", bundleOf())
    }

    /**
     * Unlike the two handlers above, it does not check the pairing. With no paired device the
     * message reads "null" and clearPairedDevice only warns.
     */
    suspend fun handleDisconnectRequest() {

        if (remoteplayConnectionService.isActive())
            b_2.g(
                remoteplayConnectionService,
                "Action disconnected from ${pairedDevice?.deviceName}"
            )
        clearPairedDevice()
        stompMessageHandler.sendProcessMessage("disconnected_process", bundleOf())
    }

    /**
     * Maps every order to a history item and returns the one with the latest creation day. The
     * result carries true, the review URL, the computer name, the formatted date, an empty string
     * and 0.
     */
    suspend fun getLastFinishResult(): MiviviaSessionFinishResult? {
        val usageHistory = miviviaApi.getOrdersHistory().orEmpty().map {
            SessionHistoryItem(
                it.created,
                it.comp_name,
                it.finished,
                it.duration_minutes,
                BigDecimal(java.lang.Double.parseDouble(it.sum)),
                it.review,
                it.reviewUrl
            )
        }
        // The most recent order by its creation day; a user who never ordered has none
        val lastFinishedSession = usageHistory.maxByOrNull {
            // Only the text before the first space is parsed with yyyy-MM-dd, so orders from the
            // same day compare equal and maxByOrNull keeps the first of them. An unparsable date
            // throws out of this function.
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(it.created.substringBefore(' '))
        } ?: return null
        return MiviviaSessionFinishResult(
            true,
            lastFinishedSession.reviewUrl!!,
            lastFinishedSession.comp_name,
            SessionFormats.formatDate(lastFinishedSession.created),
            "",
            0
        )
    }

    // Yields null when no session is active
    suspend fun fetchSessionState(): Result<DeviceStatePayload?> = coroutineScope {
        // The is-check only filters out a missing first element. An API failure becomes a failed
        // Result, while no session is a successful null.
        runCatching {
            // An active session reaches the callers as the device state they read (the session,
            // this device, the paired one); a finished order, or none, is no session to open.
            when (val session = miviviaApi.getActiveSessions().firstOrNull()) {
                is MiviviaSession -> DeviceStatePayload(sessionPayload(session), localDevice, pairedDevice)
                else -> null
            }
        }
    }

    /**
     * Same lookup as fetchSessionState, but it returns the raw session instead of a device state.
     */
    suspend fun checkActiveSession(): Result<MiviviaSession?> = coroutineScope {
        runCatching {
            miviviaApi.getActiveSessions().firstOrNull()
        }
    }

    /**
     * Cancels any running handshake first. Only when vgState is true is the given device saved as
     * paired, with its flag read from isPairedGamepadEnabled, and this device's flag refreshed. In
     * both cases this device's payload is sent as pairing_process.
     */
    fun pairWithDevice(deviceId: String, deviceName: String, deviceType: String, vgState: Boolean) {

        connectionJob?.cancel(null)

        when (vgState) {
            true -> {
                savePairedDevice(deviceId, deviceName, deviceType, isPairedGamepadEnabled(context))
                localDevice = localDevice.copy(isVirtualGamepad = context.isVirtualGamepadEnabled())
            }
            false -> {}
        }
        val packet = bundleOf(
            "device_payload" to localDevice
        )
        stompMessageHandler.sendProcessMessage("pairing_process", packet)
    }

    /** Finishes the user's active session on the server (the phone's active-session screen). */
    suspend fun finishSession(): Result<MiviviaSessionFinishResult> = runCatching {
        // first() throws when no session is active, and runCatching turns that, like an API error,
        // into a failed Result.
        miviviaApi.finishSession(miviviaApi.getActiveSessions().first().hash)
    }

    /**
     * True only when a device is paired and the virtual gamepad is enabled; when unpaired, &&
     * skips the context check.
     */
    fun isVirtualGamepadAvailable(): Boolean {
        var available = checkPairedDevice(pairedDevice, "IsVirtualGamepad") && context.isVirtualGamepadEnabled()
        return available
    }

    /**
     * Drops this device from the user's list by id; getOrThrow passes a failed request on to the
     * caller.
     */
    suspend fun getOtherUserDevices(): List<UserDevice> {
        return userInfoApi.getDeviceList().getOrThrow().filter {
            it.device_id != localDevice.deviceId
        }.also {
            Log.i("SessionDeviceManager", "User devices: \n${it.joinToString("\n")}")
        }
    }

    /**
     * Notifies the other devices, then disconnects those the notifier returns, on the handler's
     * own coroutine context. It then drops the pairing before onComplete runs. Any exception stops
     * the chain where it happens and is only logged, so onComplete is then skipped.
     */
    suspend fun refreshUserDevices(onComplete: suspend () -> Unit) {
        try {
            val devices = getOtherUserDevices()
            val notifiedDevices = stompMessageHandler.notifyDevices(devices)
            withContext(stompMessageHandler.scope.coroutineContext) {
                stompMessageHandler.disconnectDevices(notifiedDevices)
            }
            clearPairedDevice()
            // clearPairedDevice resets this flag only when a device was paired, so this line
            // covers the unpaired case.
            localDevice = localDevice.copy(isVirtualGamepad = false)
            onComplete()
        } catch (e: Exception) {
            Log.e("SessionDeviceManager", e.stackTraceToString())
        }
    }

    /**
     * Replaces the pairing in memory and stores its id as the last paired one; nothing is sent to
     * the peer.
     */
    fun savePairedDevice(deviceId: String, deviceName: String, deviceType: String, isVirtualGamepad: Boolean) {

        val device = DevicePayload(deviceId, deviceName, deviceType, isVirtualGamepad)
        Log.i("SessionDeviceManager", "Paired with device $device")

        pairedDevice = device

        val sp = context.getSharedPreferences("ru.telvolin.mivivia.pref.devices", Context.MODE_PRIVATE)

        with(sp.edit()) {
            putString("ru.telvolin.mivivia.pref.devices.paired.last", device.deviceId)
            apply()
        }
    }

    /**
     * localDevice itself keeps its old flag; only the copies that are sent carry vgState. Because
     * the handshake is awaited here, the result is known only once the peer has answered or the
     * job ends.
     */
    suspend fun applyDeviceFlags(
        vgState: Boolean,
        expectedVgState: Boolean?,
        secondaryState: Boolean?
    ): Result<Unit> = supervisorScope {
        runCatching {

            // The job is kept in connectionJob so pairWithDevice and release can cancel it.
            // Because it is awaited inside supervisorScope, this function does not return until the
            // job finishes.
            val deferred = async {

                val packet = bundleOf(
                    "device_payload" to localDevice.copy(isVirtualGamepad = vgState)
                )
                stompMessageHandler.sendProcessMessage("ready_process", packet)

                val receivedPayload = stompMessageHandler.awaitDevicePayload("credential_process")

                // The reply is accepted only when its flag equals expectedVgState, or the opposite
                // of vgState when that is null. For example, vgState true with no expected value
                // needs a peer flag of false.
                if (receivedPayload != null && receivedPayload.isVirtualGamepad == (expectedVgState ?: !vgState)) {
                    when (vgState) {
                        true -> {
                            savePairedDevice(
                                receivedPayload.deviceId,
                                receivedPayload.deviceName,
                                receivedPayload.deviceType,
                                receivedPayload.isVirtualGamepad
                            )
                        }
                        false -> {
                            clearPairedDevice()
                        }
                    }
                    val payload = bundleOf(
                        "device_payload" to localDevice.copy(isVirtualGamepad = vgState)
                    )
                    stompMessageHandler.sendProcessMessage("credential_process", payload)
                }

                // Runs even when no reply came or it was rejected, so the peer always receives the
                // final state.
                sendDeviceState(processName = "credential_process")
            }
            connectionJob = deferred
            // A handshake that pairWithDevice or release cancelled still ends in success.
            try { deferred.await() } catch (e: CancellationException) { }
        }
    }

    companion object {

        /**
         * Only logs; callers decide whether to stop, and the handlers above carry on either way.
         */
        fun checkPairedDevice(payload: DevicePayload?, action: String): Boolean = when (payload == null) {
            true -> {
                Log.w("SessionDeviceManager", "Warning!!! For $action() pairedDevice is null")
                false
            }
            false -> true
        }
    }
}

// The connection service's state and activity under the names this file calls them by.
private val StreamComponent.state: ConnectionState get() = currentStatus
/**
 * A stream that is still being set up counts as active, not only a connected one.
 */
private fun StreamComponent.isActive(): Boolean =
    currentStatus == ConnectionState.INITIALISED || currentStatus == ConnectionState.CONNECTING || currentStatus == ConnectionState.CONNECTED
