/*
 * Remaps a gamepad's keys in two steps: removeMap unbinds a row and parks it, and the next
 * findClientOSCode binds the pressed key's scan code to that row. Key codes are turned into scan
 * codes through a snapshot taken once per product id. Every change is written back to
 * DeviceEventMapper as a copied mapping.
 */
package device

import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.view.InputDevice
import android.widget.ImageView
import app.session.GamepadMappingModel
import prefs.pref
import ru.telvolin.gamepadvizard.DeviceEventMapper
import ru.telvolin.gamepadvizard.KeyInfo
import ru.telvolin.gamepadvizard.Mapping as PadMapping

/**
 * The button-mapping screen's editor of the last connected gamepad's mapping, the one
 * DeviceEventMapper applies to that pad's key events (keyed by its product id). A row picked for
 * remapping loses its button ([removeMap]); the next key pressed on the pad is captured for it
 * ([findClientOSCode]), so from then on that key sends the row's button. Written from
 * television.GamepadSettingFragment, its one caller.
 */
class Mapping(context: Context) {
    private val prefs = context.pref()
    private var listener: ((Mapping) -> Unit)? = null
    /**
     * Kept in a field because SharedPreferences holds its listeners weakly; only the two
     * last-gamepad keys trigger the callback.
     */
    private val prefsListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == "last_gamepad_name" || key == "last_gamepad_model") listener?.invoke(this)
    }

    /** The row whose button was dropped and waits for a key. */
    private var waiting: GamepadMappingModel? = null

    /** The pad's own scan code of each key code, as its mapping had them before this screen changed it. */
    private var scanCodes: Map<Int, Int>? = null

    /** The product id of the gamepad whose scan codes [scanCodes] holds. */
    private var scanCodesProductId = -1

    /** The name of the last connected gamepad. */
    val name: String get() = prefs.getString("last_gamepad_name", "") ?: ""

    private val productId: Int get() = prefs.getInt("last_gamepad_model", -1)

    /** Calls [listener] now and whenever another gamepad becomes the last connected one. */
    fun setOnGamepadStateChangedListener(listener: (Mapping) -> Unit) {
        this.listener = listener
        prefs.registerOnSharedPreferenceChangeListener(prefsListener)
        listener(this)
    }

    /** Drops the button [item] is bound to; the next key captured is bound to it. */
    fun removeMap(item: GamepadMappingModel) {
        val mapping = DeviceEventMapper.getMapping(productId) ?: return
        rememberScanCodes(mapping)
        // Taken before the unbinding below, so the row keeps the scan code it had.
        item.key = mapping.keys.find { it.name == item.name }
        waiting = item
        apply(mapping, productId) { if (it.name == item.name) it.copy(eventScanCode = UNBOUND) else it }
    }

    /** Shows the button [keyCode] on the pad's picture, with [highlight] drawn over it (none when null). */
    fun changeImage(view: ImageView, keyCode: Int?, highlight: Drawable?) {
        view.tag = keyCode
        view.foreground = highlight
    }

    /**
     * The code the pad's key [keyCode] sends, or null when the pad's mapping has no such key. A row
     * waiting after [removeMap] captures the key first: the key's scan code moves to that row.
     */
    fun findClientOSCode(keyCode: Int, device: InputDevice): Int? {
        val mapping = DeviceEventMapper.getMapping(device.productId) ?: return null
        rememberScanCodes(mapping)
        // The snapshot holds the pad's original scan codes, so a key is still found after its row
        // was unbound: key code 10, first read with scan code 20, still yields 20.
        val scanCode = scanCodes?.get(keyCode) ?: return null
        // Cleared before the write, so only this one key is captured for the parked row.
        waiting?.let { item ->
            waiting = null
            apply(mapping, device.productId) {
                when {
                    it.name == item.name -> it.copy(eventScanCode = scanCode)
                    // Other rows on the same scan code are unbound, so one key drives one row:
                    // with row A on 20 and row B parked, this key leaves B on 20 and A unbound.
                    it.eventScanCode == scanCode -> it.copy(eventScanCode = UNBOUND)
                    else -> it
                }
            }
            // Read back after the write, so the item holds the row as it is now stored.
            item.key = DeviceEventMapper.getMapping(device.productId)?.keys?.find { it.name == item.name }
        }
        return boundKey(keyCode, device)?.code
    }

    /** The name of the button the pad's key [keyCode] is bound to, empty when none. */
    fun findClientNameFromOSCode(keyCode: Int, device: InputDevice): String =
        boundKey(keyCode, device)?.name.orEmpty()

    private fun boundKey(keyCode: Int, device: InputDevice): KeyInfo? {
        val scanCode = scanCodes?.get(keyCode) ?: return null
        return DeviceEventMapper.getMapping(device.productId)?.keys?.find { it.eventScanCode == scanCode }
    }

    private fun rememberScanCodes(mapping: PadMapping) {
        // Rebuilt only when absent or when the stored product id has changed, so the edits made
        // here never alter it.
        if (scanCodes == null || scanCodesProductId != productId) {
            // When several rows share a key code, the last row's scan code wins.
            scanCodes = mapping.keys.associate { it.eventKeyCode to it.eventScanCode }
            scanCodesProductId = productId
        }
    }

    private fun apply(mapping: PadMapping, productId: Int, change: (KeyInfo) -> KeyInfo) {
        // A copy with every key passed through change is sent, keyed by the given product id.
        DeviceEventMapper.updateMappingFromLocal(mapping.copy(keys = mapping.keys.map(change)), productId)
    }

    private companion object {
        const val UNBOUND = -1
    }
}
