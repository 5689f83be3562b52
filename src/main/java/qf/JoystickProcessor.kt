/*
 * One touch runs start, any number of moves, then stop. move and stop do nothing until start has
 * made the processor active, and stop makes it inactive again. Each move turns finger travel into
 * a clamped offset, applies the dead zone and passes the result to the listener. stop always sends
 * a centred stick first and then may report a press.
 */
package qf

import kotlin.math.abs
import kotlin.math.max

/**
 * Turns one finger's screen positions on a virtual stick into stick offsets from -1 to 1 (x right,
 * y down), handed to the listener set with [setJoyStickListener].
 *
 * With [absolute] the stick's centre is where the finger went down and full deflection is [radius]
 * pixels away from it; otherwise each move reports the travel since the previous position, full
 * deflection being [step] pixels. Offsets inside [deadZone] (a fraction of full deflection) read 0.
 * A touch that never left the dead zone and ended within [tapTimeoutMs] is a press of the stick,
 * reported to the [JoystickCallback] as down and up.
 */
class JoystickProcessor(
    private val step: Float,
    private val tapTimeoutMs: Long,
    private val absolute: Boolean,
    private val radius: Float,
    private val deadZone: Float,
) {
    private var listener: ((Float, Float) -> Unit)? = null
    private var pressCallback: JoystickCallback? = null
    private var startX = 0f
    private var startY = 0f
    private var lastX = 0f
    private var lastY = 0f
    private var startTime = 0L
    private var moved = false
    private var active = false

    fun setJoyStickListener(listener: (Float, Float) -> Unit) {
        this.listener = listener
    }

    fun setPressCallback(callback: JoystickCallback) {
        pressCallback = callback
    }

    /** The finger went down at (x, y), in screen coordinates. */
    fun start(x: Float, y: Float) {
        startX = x
        startY = y
        lastX = x
        lastY = y
        // Wall-clock time, measured again at stop to tell a tap from a hold.
        startTime = System.currentTimeMillis()
        moved = false
        active = true
    }

    /** The finger moved to (x, y), in the coordinates given to [start]. */
    fun move(x: Float, y: Float) {
        if (!active) return
        // Absolute mode measures from the touch-down point against radius, relative mode from the
        // previous point against step. E.g. absolute with radius 100 and a start at (200, 200), a
        // move to (250, 150) gives 0.5 and -0.5.
        val scale = if (absolute) radius else step
        val dx = if (absolute) x - startX else x - lastX
        val dy = if (absolute) y - startY else y - lastY
        lastX = x
        lastY = y
        // A non-positive scale gives 0 instead of dividing by it. Otherwise offsets are clamped,
        // e.g. relative with step 20 and 30 px of travel gives 1, not 1.5.
        var offsetX = if (scale > 0f) (dx / scale).coerceIn(-1f, 1f) else 0f
        var offsetY = if (scale > 0f) (dy / scale).coerceIn(-1f, 1f) else 0f
        // The larger axis decides, so with deadZone 0.1 an offset of (0.05, 0.08) sends (0, 0). An
        // offset of (0.05, 0.2) is sent whole, including its small x part.
        if (max(abs(offsetX), abs(offsetY)) < deadZone) {
            offsetX = 0f
            offsetY = 0f
        } else {
            // Once set it stays set until the next start, so leaving the dead zone even briefly
            // rules out a press.
            moved = true
        }
        listener?.invoke(offsetX, offsetY)
    }

    /** The finger went up: the stick returns to the centre, and a short still touch is a press. */
    fun stop() {
        if (!active) return
        active = false
        listener?.invoke(0f, 0f)
        // A press needs no move outside the dead zone and at most tapTimeoutMs elapsed, e.g. 150
        // ms against a 200 ms timeout counts and 250 ms does not.
        if (!moved && System.currentTimeMillis() - startTime <= tapTimeoutMs) {
            pressCallback?.onDown()
            pressCallback?.onUp()
        }
    }
}
