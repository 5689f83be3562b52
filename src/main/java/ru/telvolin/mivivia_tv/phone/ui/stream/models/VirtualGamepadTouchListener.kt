/*
 * Turns touches on one on-screen gamepad control into virtual gamepad input: buttons and the dpad
 * send a button index on press and release, and the two sticks feed screen coordinates into
 * JoystickProcessor instances. A pointer-id-to-view map tracks which pointers are down, so that
 * moves and releases reach the view they started on. Each button change goes through vgh.setButton
 * and is then committed with ContextUtils.commitInput. The dpad keeps its pressed direction
 * between press and release.
 */
package ru.telvolin.mivivia_tv.phone.ui.stream.models

import android.util.Log
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import qf.JoystickCallback
import qf.JoystickProcessor
import utils.ContextUtils
import ru.telvolin.mivivia.R
import ru.telvolin.remoteplay.input.VirtualGamepadInput
import ru.telvolin.remoteplay.ui.virtualgamepad.VirtualGamepadVisualResponseView

/**
 * One listener serves one attachedView; every new pointer is assigned to attachedView, whichever
 * view the event names.
 */
class VirtualGamepadTouchListener(
    private val attachedView: View,
    private val vgh: VirtualGamepadInput,
    private val virtualGamepadVisualResponseView: VirtualGamepadVisualResponseView
) : View.OnTouchListener {

    enum class ClickDirection {
        UP, DOWN, LEFT, RIGHT
    }

    private val TAG = "VirtualGamepadTouchListener"

    /**
     * Its press callback toggles button 11, and its moves are passed to an adapter of kind 1.
     */
    private val rightJoystickProcessor = JoystickProcessor(
        10f,
        400L,
        false,
        0f,
        0.15f
    )

    /**
     * Its press callback toggles button 10, and its moves are passed to an adapter of kind 0.
     */
    private val leftJoystickProcessor = JoystickProcessor(
        0f,
        150L,
        true,
        48f,
        0.36f
    )

    /**
     * Set on down, removed on up and cleared on cancel, so it holds only pointers still touching.
     */
    private val pointerToViewMap = SparseArray<View>()

    /**
     * Holds one direction, so only one dpad press at a time is remembered.
     */
    private var pressedDpadDirection: ClickDirection? = null

    init {
        rightJoystickProcessor.setJoyStickListener(VirtualGamepadTouchAdapter(this, 1)::dispatchTouch)
        leftJoystickProcessor.setJoyStickListener(VirtualGamepadTouchAdapter(this, 0)::dispatchTouch)
        rightJoystickProcessor.setPressCallback(object : JoystickCallback {
            override fun onDown() {
                vgh.setButton(11, 1)
                ContextUtils.commitInput(vgh.context)
            }

            override fun onUp() {
                vgh.setButton(11, 0)
                ContextUtils.commitInput(vgh.context)
            }
        })
        leftJoystickProcessor.setPressCallback(object : JoystickCallback {
            override fun onDown() {
                vgh.setButton(10, 1)
                ContextUtils.commitInput(vgh.context)
            }

            override fun onUp() {
                vgh.setButton(10, 0)
                ContextUtils.commitInput(vgh.context)
            }
        })
    }

    /**
     * Only INVISIBLE skips handling; any other case returns true, so the event is consumed.
     */
    override fun onTouch(touchedView: View?, event: MotionEvent): Boolean {
        if (attachedView.visibility == View.INVISIBLE) return false

        val action = event.actionMasked

        val actionIndex = event.actionIndex

        // For MOVE these index-based values are unused, because MOVE carries every pointer and is
        // read in its own loop.
        val pointerId = event.getPointerId(actionIndex)
        val x = event.getX(actionIndex)
        val y = event.getY(actionIndex)

        when (action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                loggingDownEvent(pointerId, attachedView.id)

                pointerToViewMap.put(pointerId, attachedView)
                handlePress(attachedView, attachedView.id, x, y, true)
                // attachedView.x plus the local x gives the touch in the parent's coordinates,
                // e.g. a view at x=200 touched at local 30 draws at 230.
                virtualGamepadVisualResponseView.showResponse(attachedView.id, (attachedView.x + x).toInt(), (attachedView.y + y).toInt())
            }

            MotionEvent.ACTION_MOVE -> {
                // Pointers not in the map are skipped, and only the two sticks react to movement.
                for (i in 0 until event.pointerCount) {
                    val movePointerId = event.getPointerId(i)
                    val pointerView = pointerToViewMap[movePointerId]
                    if (pointerView != null) {
                        val x = event.getX(i)
                        val y = event.getY(i)
                        val pointerViewId = pointerView.id
                        // Screen coordinates are used here because start() in handlePress got
                        // screen coordinates too, so both stay in one frame.
                        val crd = getRawCoordinates(pointerView, x, y)
                        if ((pointerViewId == R.id.vgamepad_left_stick) or (pointerViewId == R.id.vgamepad_right_stick))
                            loggingMoveEvent(movePointerId, pointerView, pointerViewId, crd)
                        when (pointerViewId) {
                            R.id.vgamepad_left_stick -> {
                                leftJoystickProcessor.move(crd.component1(), crd.component2())
                                virtualGamepadVisualResponseView.showResponse(pointerViewId, (pointerView.x + x).toInt(), (pointerView.y + y).toInt())
                            }

                            R.id.vgamepad_right_stick -> {
                                rightJoystickProcessor.move(crd.component1(), crd.component2())
                                virtualGamepadVisualResponseView.showResponse(pointerViewId, (pointerView.x + x).toInt(), (pointerView.y + y).toInt())
                            }
                        }
                    }
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                // Only the lifting pointer is released; a pointer never recorded on down is
                // ignored.
                val touchedView = pointerToViewMap[pointerId]
                if (touchedView != null) {
                    val touchedViewId = touchedView.id
                    loggingUpEvent(pointerId, touchedView, touchedViewId)
                    handlePress(touchedView, touchedViewId, x, y, false)
                    virtualGamepadVisualResponseView.activeResponses.remove(touchedViewId)
                    virtualGamepadVisualResponseView.invalidate()
                    pointerToViewMap.remove(pointerId)
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                Log.d(TAG, "MotionEvent CANCEL")
                // Each held view is released with 0,0 coordinates; the dpad ignores them if a
                // direction was stored.
                for (i in 0 until pointerToViewMap.size()) {
                    val touchedView = pointerToViewMap.valueAt(i)
                    val touchedViewId = touchedView.id
                    handlePress(touchedView, touchedViewId, 0f, 0f, false)
                    virtualGamepadVisualResponseView.activeResponses.remove(touchedViewId)
                    virtualGamepadVisualResponseView.invalidate()
                }
                // Cleared after the loop, so valueAt indexes stay valid while iterating.
                pointerToViewMap.clear()
            }
        }


        return true
    }

    /**
     * The views must carry resource ids, because getResourceEntryName throws for an id with no
     * resource.
     */
    private fun loggingPressHandle(pressed: Boolean, view: View, viewId: Int) {
        Log.d(
            TAG,
            "${if (pressed) "Press " else "Release "}${view.resources.getResourceEntryName(viewId)}"
        )
    }

    private fun loggingMoveEvent(pointerId: Int, view: View, viewId: Int, crd: FloatArray) {
        Log.d(
            TAG,
            "Pointer MOVE id=$pointerId on view=${view.resources.getResourceEntryName(viewId)} at x=${crd.component1()}, y=${crd.component2()}"
        )
    }

    private fun loggingUpEvent(pointerId: Int, touchedView: View, touchedViewId: Int) {
        Log.d(
            TAG,
            "Pointer UP id=$pointerId on view=${touchedView.resources.getResourceEntryName(touchedViewId)}"
        )
    }

    private fun loggingDownEvent(pointerId: Int, viewId: Int) {
        Log.d(
            TAG,
            "Pointer DOWN id=$pointerId on view=${attachedView.resources.getResourceEntryName(viewId)}"
        )
    }

    // Splits the view along its two diagonals into four triangular zones.
    private fun getClickDirection(x: Int, y: Int, viewCenterX: Int, viewCenterY: Int): ClickDirection {

        // Takes x and y in view-local pixels.
        val dx = x
        val dy = y

        // Both tests compare against 45-degree lines through the center; with a 100x100 view and
        // center 50,50, point (50,10) is above both and gives UP, (10,50) gives LEFT, (90,50)
        // RIGHT and (50,90) DOWN.
        val isUpLeft = dy < -dx + viewCenterX + viewCenterY
        val isUpRight = dy < dx + viewCenterY - viewCenterX

        // The comparisons are strict, so a point on a line, such as the exact center, falls
        // through to DOWN.
        return when {
            isUpLeft && isUpRight -> ClickDirection.UP

            isUpLeft -> ClickDirection.LEFT

            isUpRight -> ClickDirection.RIGHT

            else -> ClickDirection.DOWN
        }
    }

    /**
     * getLocationOnScreen returns the view's top-left on screen; adding the local x and y turns a
     * local touch into screen coordinates.
     */
    private fun getRawCoordinates(view: View, x: Float, y: Float): FloatArray {
        val viewPos = IntArray(2)
        view.getLocationOnScreen(viewPos)
        val pointerView = floatArrayOf(viewPos[0].toFloat() + x, viewPos[1].toFloat() + y)
        return pointerView
    }

    /**
     * Returns false for an id it does not handle, and true after sending input for a known one.
     */
    private fun handlePress(
        view: View, viewId: Int, x: Float, y: Float, pressed: Boolean
    ): Boolean {

        loggingPressHandle(pressed, view, viewId)

        when (viewId) {

            R.id.vgamepad_y_btn -> send(3, pressed)

            R.id.vgamepad_x_btn -> send(2, pressed)

            R.id.vgamepad_b_btn -> send(1, pressed)

            R.id.vgamepad_a_btn -> send(0, pressed)

            // On release the direction that was pressed is released, and the dpad always uses
            // attachedView's size.
            R.id.vgamepad_dpad -> {
                // On press the direction always comes from the coordinates. On release the stored
                // direction is used, so sliding to another zone still releases the key that was
                // pressed. Coordinates are used only if nothing was stored.
                val direction = (if (pressed) null else pressedDpadDirection) ?: getClickDirection(
                    x.toInt(), y.toInt(), attachedView.width / 2, attachedView.height / 2
                )
                // Cleared on release, so the next press starts fresh.
                pressedDpadDirection = if (pressed) direction else null
                sendDpad(direction, pressed)
            }

            R.id.vgamepad_l2_btn -> send(6, pressed)

            R.id.vgamepad_r2_btn -> send(7, pressed)

            R.id.vgamepad_l1_btn -> send(4, pressed)

            R.id.vgamepad_r1_btn -> send(5, pressed)

            R.id.vgamepad_left_stick -> {
                val crd = getRawCoordinates(view, x, y)
                // start gets the first screen position and stop ends the stick, which is why the
                // later MOVE calls must use screen coordinates too.
                if (pressed) leftJoystickProcessor.start(crd.component1(), crd.component2())
                else leftJoystickProcessor.stop()
            }

            R.id.vgamepad_right_stick -> {
                val crd = getRawCoordinates(view, x, y)
                if (pressed) rightJoystickProcessor.start(crd.component1(), crd.component2())
                else rightJoystickProcessor.stop()
            }

            R.id.vgamepad_start_btn -> send(9, pressed)

            R.id.vgamepad_back_btn -> send(8, pressed)

            else -> return false
        }
        return true
    }

    /**
     * Every call sends 1 for pressed and 0 for released, then commits, so each change is sent at
     * once.
     */
    private fun send(key: Int, pressed: Boolean) {
        if (pressed) {
            vgh.setButton(key, 1)
            ContextUtils.commitInput(vgh.context)
        } else {
            vgh.setButton(key, 0)
            ContextUtils.commitInput(vgh.context)
        }
    }

    private fun sendDpad(direction: ClickDirection, pressed: Boolean) {
        // UP, DOWN, LEFT and RIGHT map to button indexes 12 to 15, after the face and shoulder
        // buttons (0 to 9) and the stick presses (10 and 11).
        val key = when (direction) {
            ClickDirection.UP -> 12
            ClickDirection.DOWN -> 13
            ClickDirection.LEFT -> 14
            ClickDirection.RIGHT -> 15
        }
        send(key, pressed)
    }

    private fun sendButtonCluster(direction: ClickDirection, pressed: Boolean) {
        val key = when (direction) {
            ClickDirection.UP -> 3
            ClickDirection.DOWN -> 0
            ClickDirection.LEFT -> 2
            ClickDirection.RIGHT -> 1
        }
        send(key, pressed)
    }

    /**
     * Both forward a stick offset to vgh.setAxes; the boolean is true for the left stick and false
     * for the right.
     */
    companion object {
        /** The left stick's offset (the adapter of kind 0). */
        @JvmStatic
        fun onLeftStickMoved(listener: VirtualGamepadTouchListener, x: Float, y: Float) =
            listener.vgh.setAxes(x.toDouble(), y.toDouble(), true)

        /** The right stick's offset (the adapter of any other kind). */
        @JvmStatic
        fun onRightStickMoved(listener: VirtualGamepadTouchListener, x: Float, y: Float) =
            listener.vgh.setAxes(x.toDouble(), y.toDouble(), false)
    }
}
