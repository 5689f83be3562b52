package ru.telvolin.gamepadvizard

import android.util.Log
import android.view.KeyEvent

/**
 * Returns true when the event was handled or throttled, null when the mapper produced no events;
 * the caller decides what null means.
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
        // Up and down keep separate timestamps, so a release right after a press is never
        // throttled by the press.
        val lastTime =
            if (action == KeyEvent.ACTION_UP) {
                DeviceEventMapper.lastUpTime
            } else {
                DeviceEventMapper.lastDownTime
            }

        if (System.currentTimeMillis() - lastTime < maxRepeated) {
            return true
        }

        // The timestamp moves only when an event passes, so held keys fire at most once per
        // maxRepeated ms.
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

        // One source event can fan out to several devices; the callback runs once per mapped pair.
        for ((deviceId, keyEvent) in this) {
            Log.i("DeviceEventMapper", "Obtain: $keyEvent")
            event.invoke(deviceId, keyEvent)
        }
    }

    return true
}
