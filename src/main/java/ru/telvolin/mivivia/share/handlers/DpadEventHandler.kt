/*
 * Tracks which D-pad keys are down, logging each press once and each release with how long the key
 * was held. The set stays accurate only if handleDown and handleUp both receive a key's events.
 */
package ru.telvolin.mivivia.share.handlers

import android.util.Log
import android.view.KeyEvent

/**
 * Keeps track of the D-pad keys that are held down on the remote or gamepad: a key is held from
 * its down event until its up event. Other keys are ignored.
 */
class DpadEventHandler {
    private val pressed = LinkedHashSet<Int>()

    fun handleDown(keyCode: Int, event: KeyEvent) {
        if (!isDpadKey(keyCode)) return
        // add returns false for auto-repeated downs of a held key, so only the first down is
        // logged.
        if (pressed.add(keyCode)) Log.i("APP#MTS#MIVIVIA#LOGS", "DpadEventHandler# -> down $keyCode (${event.repeatCount})")
    }

    fun handleUp(keyCode: Int, event: KeyEvent) {
        if (!isDpadKey(keyCode)) return
        // An up with no recorded down isn't logged; eventTime minus downTime is the hold time in
        // ms.
        if (pressed.remove(keyCode)) Log.i("APP#MTS#MIVIVIA#LOGS", "DpadEventHandler# -> up $keyCode after ${event.eventTime - event.downTime} ms")
    }

    /**
     * The range UP..CENTER covers the contiguous codes for up, down, left, right and center.
     */
    private fun isDpadKey(keyCode: Int) = keyCode in KeyEvent.KEYCODE_DPAD_UP..KeyEvent.KEYCODE_DPAD_CENTER
}
