/*
 * Turns single-finger touches on the touchpad screen into relative mouse input and taps. The down,
 * last and tracking fields hold one gesture's state. ACTION_DOWN records the start point.
 * ACTION_MOVE reports per-event deltas once the finger leaves a 25-pixel box around that start,
 * and ACTION_UP treats a touch that never left the box as a tap. Deltas go out as a mousemove JSON
 * message when pointer lock is enabled in settings, and otherwise as a MouseMoveEvent on the
 * default EventDispatcher.
 */
package app.gamepad2

import android.support.v4.media.session.UiExtensions
import android.view.MotionEvent
import android.view.View
import app.mapping.ViewUtils
import bus.EventDispatcher
import app.devices.ViewFinder
import events.MouseMoveEvent
import kotlin.math.abs
import org.json.JSONObject
import ru.telvolin.mivivia_tv.phone.ui.stream.VirtualTouchpadFragment

class TouchpadTouchListener(
    private val fragment: VirtualTouchpadFragment,
) : View.OnTouchListener {
    private var tracking = false

    private var downX = 0f

    private var downY = 0f

    private var lastX = 0f

    private var lastY = 0f

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Events with two or more pointers are left unconsumed and leave the saved positions
        // unchanged.
        if (event.pointerCount != 1) {
            return false
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                this.downX = event.x
                this.lastX = this.downX
                this.downY = event.y
                this.lastY = this.downY
                this.tracking = true
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                val currentX = event.x
                val currentY = event.y
                // Each delta is taken from the previous event and truncated toward zero. For
                // example, 103.9 after 100.0 sends 3, and the 0.9 is dropped rather than carried
                // over.
                val dx = (currentX - this.lastX).toInt()
                val dy = (currentY - this.lastY).toInt()
                this.lastX = currentX
                this.lastY = currentY

                // While tracking is on, moves inside the box send nothing. The first move past the
                // box ends tracking and sends only its own delta: from a down at x 100 through
                // 110, 120 and 130, only the event at 130 sends a move, with dx 10.
                if (this.tracking) {
                    val deltaX = abs(this.downX - this.lastX)
                    val deltaY = abs(this.downY - this.lastY)
                    if (deltaX > TOUCH_THRESHOLD || deltaY > TOUCH_THRESHOLD) {
                        this.tracking = false
                    } else {
                        return true
                    }
                }

                val context = fragment.requireContext()
                if (UiExtensions.getSettings(context).isPointerLockEnabled()) {
                    val data = JSONObject()
                    ViewUtils.putJsonValue(data, "dx", dx)
                    ViewUtils.putJsonValue(data, "dy", dy)
                    ViewUtils.putJsonValue(data, "controls_type", "lock")
                    ViewFinder.sendMessage("mousemove", data)
                } else {
                    EventDispatcher.getDefault().post(MouseMoveEvent(dx, dy))
                }
                return true
            }

            MotionEvent.ACTION_UP -> {
                val upX = event.x
                val upY = event.y
                if (this.tracking) {
                    val deltaX = abs(this.downX - upX)
                    val deltaY = abs(this.downY - upY)
                    if (deltaX <= TOUCH_THRESHOLD && deltaY <= TOUCH_THRESHOLD) {
                        val width = view.width
                        val height = view.height
                        // This gives the tap position as a fraction of the view size. In a 1000 by
                        // 800 view, a down at 600, 600 gives 0.6 and 0.75, which falls in the
                        // region that hides and resets the frame.
                        val downXPercent = this.downX / width
                        val downYPercent = this.downY / height
                        // A tap in the lower right area of the touchpad
                        if (downXPercent > 0.5 && downYPercent > 0.705) {
                            ViewFinder.hideFrame()
                            ViewFinder.resetFrame()
                        } else {
                            view.performClick()
                            return true
                        }
                    }
                }
                return true
            }

            else -> return false
        }
    }

    private companion object {
        private const val TOUCH_THRESHOLD = 25.0f
    }
}
