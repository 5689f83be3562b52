/*
 * Translates raw gamepad key events into app key codes using mappings kept per product id. A
 * mapping is first read from a bundled raw JSON resource chosen by vendor, product and TV name. A
 * coroutine then replaces it with one fetched from a server and overlays a stored mapping on the
 * result. mappings and keysMap are written together for each product. map finds the event's scan
 * code in keysMap, rewrites the key code and can add a BACK or DPAD_CENTER event, while obtain
 * throttles events by time before calling map and hands each result to a callback.
 */
package ru.telvolin.gamepadvizard

import android.content.Context
import android.util.Log
import android.view.InputDevice
import android.view.KeyEvent
import app.device.Device
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.await
import retrofit2.converter.gson.GsonConverterFactory
import com.google.gson.Gson as JsonMapper

/**
 * A process-wide singleton, so both maps and the two timestamps are shared by every device and
 * caller.
 */
object DeviceEventMapper {
    /**
     * Full mapping per product id; readMapping checks whether an entry exists here to decide
     * whether to skip loading.
     */
    private val mappings = mutableMapOf<Int, Mapping>()
    /**
     * The keys of each product's mapping, written at each point mappings is written, so getKeyInfo
     * can search them without the rest of the mapping.
     */
    private val keysMap =  mutableMapOf<Int, List<KeyInfo>>()

    /**
     * Wall-clock milliseconds of the last down event (and, below, up event) let through by
     * obtain's throttle; starting at 0, the first event passes whenever the current time exceeds
     * maxRepeated.
     */
    var lastDownTime: Long = 0
    var lastUpTime: Long = 0

    private const val BOUNCE_DELAY = 1000L

    // Gamepad buttons that additionally produce a system key event
    private val sideEffectSchemePs: Map<Int, Int> = mapOf(
        KeyEvent.KEYCODE_BUTTON_B to KeyEvent.KEYCODE_BACK,
        KeyEvent.KEYCODE_BUTTON_A to KeyEvent.KEYCODE_DPAD_CENTER,
    )

    /**
     * Runs the call on the IO dispatcher; any thrown failure, including a non-2xx response that
     * await reports as an exception, comes back as Result.failure instead of propagating.
     */
    private suspend fun getMappingFromServer(file: String): Result<Mapping> {
        return withContext(Dispatchers.IO) {
            runCatching {
                val call: Call<Mapping> = retrofit.create(MappingService::class.java).getMapping(file)
                call.await()
            }
        }
    }

    private val retrofit: Retrofit =
        Retrofit.Builder()
            .apply {
                val httpClientBuilder = OkHttpClient.Builder().addInterceptor(ru.telvolin.mivivia.api.BackendOverride)
                // Added after BackendOverride, so in OkHttp's application chain it runs later and
                // logs full bodies of the request as BackendOverride passes it on.
                val loggingInterceptor = HttpLoggingInterceptor()
                loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                httpClientBuilder.addInterceptor(loggingInterceptor)
                client(httpClientBuilder.build())
            }
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl("https://mapping-server.example")
            .build()

    /**
     * Lists the product's keys one per tab-indented line for the warning log, or a fixed text when
     * the product has none.
     */
    private fun printDeviceMapping(productId: Int): String {
        val mappingData = keysMap[productId] ?: return "Mapping not found"
        val sb = StringBuilder()
        mappingData.forEach {
            sb.append("\t").append(it).append("\n")
        }
        return sb.toString()
    }

    /**
     * Only logs whether mappings and keysMap hold an entry for the device's product; it changes
     * nothing.
     */
    private fun checkNotNull(device: InputDevice) {
        Log.i(TAG, "Set default mapping for device (${device.productId})")

        if (mappings[device.productId] == null)
            Log.e(TAG, "Mapping for device (${device.productId}) is null")

        if (keysMap[device.productId] == null)
            Log.e(TAG, "Keys for device (${device.productId}) is null")
    }

    /**
     * Chooses the extra event from the event's own key code, so it must be given the already
     * remapped event, as map does; buttons not in sideEffectSchemePs yield null.
     */
    private fun createSideEvent(event: KeyEvent): KeyEvent? {
        return when (sideEffectSchemePs[event.keyCode]) {
            KeyEvent.KEYCODE_BACK -> event.toBackKeyEvent()
            KeyEvent.KEYCODE_DPAD_CENTER -> event.toDpadCenter()
            else -> null
        }
    }

    /**
     * Returns the first KeyInfo whose eventScanCode equals the event's scan code, or null when the
     * event has no device, its product has no keys or no key matches; a miss also logs the
     * product's whole key list.
     */
    private fun getKeyInfo(event: KeyEvent): KeyInfo? {
        if (event.device == null) return null

        val mapping = keysMap[event.device.productId]

        val keyInfo = mapping?.find {
            it.eventScanCode == event.scanCode
        }

        if (keyInfo == null)
            Log.i(TAG, getLogMessage(event.device.productId, event.scanCode))

        return keyInfo
    }

    private fun getLogMessage(productId: Int, scanCode: Int): String {
        return "##### Warning #####\n Message: KeyInfo is null \nVariables:\n\t productId=$productId\n\t scanCode=$scanCode\nState:\n\t${printDeviceMapping(productId)}\n####################################"
    }

    /**
     * Copies every field but the key code, so the new event keeps the original scan code, device
     * and times.
     */
    private fun KeyEvent.toBackKeyEvent(): KeyEvent {
        return KeyEvent(
            this.downTime,
            this.eventTime,
            this.action,
            KeyEvent.KEYCODE_BACK,
            this.repeatCount,
            this.metaState,
            this.deviceId,
            this.scanCode,
            this.flags,
            this.source
        )
    }

    /**
     * The key code comes from the matching KeyInfo's code, falling back to the event's own key
     * code when none matches; every other field is copied.
     */
    private fun KeyEvent.toDefaultKeyEvent(): KeyEvent {
        return KeyEvent(
            this.downTime,
            this.eventTime,
            this.action,
            getKeyInfo(event = this)?.code ?: this.keyCode,
            this.repeatCount,
            this.metaState,
            this.deviceId,
            this.scanCode,
            this.flags,
            this.source
        )
    }

    private fun KeyEvent.toDpadCenter(): KeyEvent {
        return KeyEvent(
            this.downTime,
            this.eventTime,
            this.action,
            KeyEvent.KEYCODE_DPAD_CENTER,
            this.repeatCount,
            this.metaState,
            this.deviceId,
            this.scanCode,
            this.flags,
            this.source
        )
    }

    fun getMapping(productId: Int): Mapping? {
        return mappings[productId]
    }

    /**
     * Matches motions by the enum constant's name string, giving the first match or null when the
     * product has no mapping or no such axis.
     */
    fun getAxis(productId: Int, axisName: AxisName): MotionInfo? {
        return mappings[productId]?.motions?.firstOrNull { it.name == axisName.name }
    }

    /**
     * Hands out the live backing map, so later loads show through it.
     */
    fun getKeys(): Map<Int, List<KeyInfo>> {
        return keysMap
    }

    /**
     * The result is keyed by key code. For example, an event with scan code 305 whose KeyInfo code
     * is KEYCODE_BUTTON_B gives a BUTTON_B event and, when needSideEffect is true, a BACK event
     * with the same times and scan code.
     */
    fun map(keyEvent: KeyEvent, needSideEffect: Boolean): Map<Int, KeyEvent> {
        // System keys themselves pass through only when they come with scan code 158
        if (keyEvent.keyCode in sideEffectSchemePs.values) {
            return  if (keyEvent.scanCode == 158)
                        mapOf(keyEvent.keyCode to keyEvent)
                    else
                        mapOf()
        }

        // Checked before converting, so an unmatched key gives an empty map instead of passing on
        // with its raw key code.
        if (getKeyInfo(keyEvent) == null) return mapOf()

        val res = mutableMapOf<Int, KeyEvent>()

        val event = keyEvent.toDefaultKeyEvent()
        res[event.keyCode] = event

        if (needSideEffect){
            createSideEvent(event)?.let { res[it.keyCode] = it }
        }

        return res
    }

    /**
     * Only the Mapping is removed; the keysMap entry stays, so map still translates the product's
     * keys, and readMapping will load again for it.
     */
    fun removeMapping(productId: Int) {
        mappings.remove(productId)
    }

    /**
     * Does nothing unless the product already has a mapping. For each product key, the local key
     * with the same name is kept but takes name, code, eventName and eventKeyCode from the product
     * key; keys without a local match stay as they are, and local keys without a product
     * counterpart are dropped.
     */
    fun updateMappingFromLocal(local: Mapping, productId: Int) {
        val productMapping = mappings[productId] ?: return

        Log.i(TAG, "productMapping=${productMapping.keys}")
        Log.i(TAG, "localMapping=${local.keys}")

        val newKeys = productMapping.keys.map { key1 ->
            local.keys.find { key2 ->
                key2.name == key1.name
            }?.copy(
                name = key1.name,
                code = key1.code,
                eventName = key1.eventName,
                eventKeyCode = key1.eventKeyCode
            ) ?: key1
        }

        Log.i(TAG, "newKeys: $newKeys")

        // Motions merge the same way, with name and codesNames taken from the product motion.
        val newMotions = productMapping.motions.map { m1 ->
            local.motions.find { m2 ->
                m2.name == m1.name
            }?.copy(
                name = m1.name,
                codesNames = m1.codesNames
            ) ?: m1
        }

        // Device id, vendor id, device name and TV name come from the local mapping; keys and
        // motions come from the merge.
        val newMapping = Mapping(
            local.deviceId,
            local.vendorId,
            local.deviceName,
            newKeys,
            local.tvName,
            newMotions
        )

        mappings[productId] = newMapping
        keysMap[productId] = newMapping.keys

        Log.i(TAG, "======= Get local mapping ========")
        Log.i(TAG, "mappings=${mappings[productId]}")
        Log.i(TAG, "keys=${keysMap[productId]}")
    }

    /**
     * Microsoft gets the Xbox controller file only when xboxController is true. For Sony, a TV
     * name containing Sber in any case wins over the PS5 product list, and other Sony products get
     * the PS4 file; other vendors get the generic file.
     */
    private fun defaultMappingRes(vendorId: Int, productId: Int, tvDeviceName: String, xboxController: Boolean): Int =
        when (vendorId) {
            MICROSOFT_VENDOR_ID -> {
                if(xboxController) {
                    R.raw.default_xbox_controller_mapping
                }else {
                    R.raw.default_xbox_mapping_for_google
                }
            }
            SONY_VENDOR_ID -> {
                when {
                    tvDeviceName.contains("Sber", true) -> R.raw.default_ps_controller_mapping_sber

                    productId in ProductId.PS5.list -> R.raw.default_ps5_controller_mapping

                    else -> R.raw.default_ps4_controller_mapping
                }
            }
            else -> R.raw.default_mapping }

    /**
     * The mapping of the gamepad [device] (its productId is [Device.deviceId]) that key events are
     * mapped with: the one already loaded, or else its default mapping, read as readMapping reads it
     * (without the server's and the stored overlays).
     */
    fun loadMapping(context: Context, device: Device): Mapping? {
        // Returns whatever is loaded, which may be the server or merged mapping, not only the
        // default.
        mappings[device.deviceId]?.let { return it }
        return try {
            // xboxController is fixed to false, so Microsoft devices get the Google variant here.
            val resId = defaultMappingRes(device.vendorId, device.deviceId, device.tvName, false)
            val mapping = context.resources.openRawResource(resId).bufferedReader().use {
                JsonMapper().fromJson(it.readText(), Mapping::class.java)
            }
            mappings[device.deviceId] = mapping
            keysMap[device.deviceId] = mapping.keys
            mapping
        } catch (e: Exception) {
            Log.i(TAG, e.stackTraceToString())
            null
        }
    }

    /**
     * The default mapping is stored synchronously. The coroutine then replaces it if the server
     * call succeeds and finally merges localMapping over whatever is stored, so after a server
     * failure the overlay lands on the default.
     */
    fun readMapping(
        context: Context,
        coroutineScope: CoroutineScope,
        inputDevice: InputDevice,
        tvDeviceName: String,
        xboxController: Boolean,
        localMapping: Mapping?
    ) {
        try {
            // Once the product has any mapping, all work is skipped, including the server fetch.
            if (mappings[inputDevice.productId] != null) return

            Log.i(
                TAG,
                "Connected device: ${inputDevice.name}, vendor=${inputDevice.vendorId}, productId=${inputDevice.productId}"
            )

            JsonMapper().also { jsonMapper ->
                val resId = defaultMappingRes(inputDevice.vendorId, inputDevice.productId, tvDeviceName, xboxController)

                context.resources.openRawResource(resId).bufferedReader().use {
                    val defaultMapping = jsonMapper.fromJson(it.readText(), Mapping::class.java)

                    Log.i(TAG, "Read default mapping: " + context.resources.getResourceEntryName(resId))
                    Log.i(TAG, defaultMapping.toString())
                    mappings[inputDevice.productId] = defaultMapping
                    keysMap[inputDevice.productId] = defaultMapping.keys
                    checkNotNull(inputDevice)

                }

                // Example: vendor 1, product 2, name "Pad One", TV name "Tv" gives
                // Gamepad_1_2_PadOne_Tv.json; only spaces are removed from the device name, and
                // tvDeviceName is used as is.
                val fileName = "Gamepad_${inputDevice.vendorId}_${inputDevice.productId}_${inputDevice.name.replace(" ", "")}_${tvDeviceName}.json"

                Log.i(TAG, "Get mapping from server -> $fileName")

                coroutineScope.launch {
                    val result = getMappingFromServer(fileName)

                    if (result.isSuccess) {
                        val mapping = result.getOrThrow()
                        mappings[inputDevice.productId] = mapping
                        keysMap[inputDevice.productId] = mapping.keys
                        Log.i(TAG, "Mapping Result -> $mapping")
                    }

                    result.exceptionOrNull()?.let {
                        Log.e(TAG, it.stackTraceToString())
                    }

                    // Runs after the server step whether that step succeeded or not.
                    localMapping?.let {
                        updateMappingFromLocal(
                            localMapping,
                            inputDevice.productId
                        )
                    }
                }
            }
        } catch(e: Throwable){
            // Errors in the synchronous part are logged and swallowed; if the failure comes before
            // launch, no server fetch starts.
            Log.i(TAG, e.stackTraceToString())
        }

    }

    const val TAG = "DeviceEventMapper"
    private const val SONY_VENDOR_ID = 0x054c
    const val MICROSOFT_VENDOR_ID = 0x045e
}

/**
 * Returns true when the event was throttled or dispatched and null when map produced nothing;
 * repeated is passed to map as needSideEffect.
 */
internal fun KeyEvent.obtain(
    repeated: Boolean = true,
    maxRepeated: Int? = null,
    event: (deviceId: Int, keyEvent: KeyEvent) -> Unit
): Boolean? {
    // Throttle non-D-pad keys: events closer than maxRepeated ms to the previous one are swallowed
    if (maxRepeated != null && keyCode !in arrayOf(
            KeyEvent.KEYCODE_DPAD_DOWN,
            KeyEvent.KEYCODE_DPAD_UP,
            KeyEvent.KEYCODE_DPAD_RIGHT,
            KeyEvent.KEYCODE_DPAD_LEFT
        )
    ) {
        // Up and down events are timed separately, but each timestamp is shared across all
        // non-D-pad keys and devices.
        val lastTime =
            if (action == KeyEvent.ACTION_UP) {
                DeviceEventMapper.lastUpTime
            } else {
                DeviceEventMapper.lastDownTime
            }

        // Example: maxRepeated 200, last down at 10000 ms, new down at 10150 ms: 150 < 200, so the
        // event is swallowed and the stored time stays 10000.
        if (System.currentTimeMillis() - lastTime < maxRepeated) {
            return true
        }

        // The time is stored before mapping, so an event that map then drops still restarts the
        // window.
        if (action == KeyEvent.ACTION_UP) {
            DeviceEventMapper.lastUpTime = System.currentTimeMillis()
        } else {
            DeviceEventMapper.lastDownTime = System.currentTimeMillis()
        }
    }

    DeviceEventMapper.map(this, repeated).apply {
        if (isEmpty()) {
            Log.e("DeviceEventMapper", "Events map is null")
            return null
        }

        // Each pair is a key code and its event as map built them; with a side event the callback
        // runs twice.
        for ((deviceId, keyEvent) in this) {
            Log.i("DeviceEventMapper", "Obtain: $keyEvent")
            event.invoke(deviceId, keyEvent)
        }
    }

    return true
}
