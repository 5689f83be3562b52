/*
 * Turns single-finger touches on the virtual gamepad views into button and stick input for
 * VirtualGamepadHandler, and drives the touch-circle feedback. The view's id picks the control.
 * Shoulder, back and start views map straight to button indices, the face-button cluster and D-pad
 * are split into four directions by touch position, and the two stick views send positions while
 * dragged. The start point and a possibleClick flag are set in ACTION_DOWN, updated in ACTION_MOVE
 * and read in ACTION_UP to decide whether a stick was tapped, dragged or neither. Events with more
 * than one pointer are not handled.
 */
package ru.telvolin.remoteplay.input;

import android.view.MotionEvent;
import android.view.View;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.ui.virtualgamepad.VirtualGamepadVisualResponseView;

public class VirtualGamepadTouchListener implements View.OnTouchListener {

    private final String TAG = getClass().getName();

    /**
     * Touch point at ACTION_DOWN in the view's own coordinates. ACTION_UP reuses it to recompute
     * the direction that was pressed.
     */
    private float startX;

    private float startY;

    private float lastX;

    private float lastY;

    /**
     * True from ACTION_DOWN until the finger first moves beyond CLICK_ACTION_THRESHOLD on either
     * axis. Once cleared, it stays false for the rest of the gesture.
     */
    private boolean possibleClick;

    private final VirtualGamepadHandler vgh;

    private final VirtualGamepadVisualResponseView virtualGamepadVisualResponseView;

    /**
     * Per-axis distance, in the pixel units of MotionEvent coordinates, within which a touch still
     * counts as a tap.
     */
    private int CLICK_ACTION_THRESHOLD = 25;

    public VirtualGamepadTouchListener(VirtualGamepadHandler vgh, VirtualGamepadVisualResponseView virtualGamepadVisualResponseView) {
        this.vgh = vgh;
        this.virtualGamepadVisualResponseView = virtualGamepadVisualResponseView;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // Views hidden with INVISIBLE ignore touches and return false, so the event is not
        // consumed.
        if(view.getVisibility() == View.INVISIBLE) return false;
        int viewId = view.getId();

        // An event with a second finger down falls through to the final return false.
        if(event.getPointerCount() == 1) {
            switch(event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startX = event.getX();
                    startY = event.getY();

                    lastX = startX;
                    lastY = startY;

                    possibleClick = true;

                    // Button indices: L1 4, R1 5, L2 6, R2 7, back 8, start 9. ACTION_UP releases
                    // the same indices.
                    if(viewId == R.id.vgamepad_l1_btn) {
                        vgh.sendKeyPress(4);
                    } else if(viewId == R.id.vgamepad_l2_btn) {
                        vgh.sendKeyPress(6);
                    } else if(viewId == R.id.vgamepad_r1_btn) {
                        vgh.sendKeyPress(5);
                    } else if(viewId == R.id.vgamepad_r2_btn) {
                        vgh.sendKeyPress(7);
                    } else if(viewId == R.id.vgamepad_back_btn) {
                        vgh.sendKeyPress(8);
                    } else if(viewId == R.id.vgamepad_start_btn) {
                        vgh.sendKeyPress(9);
                    } else if(viewId == R.id.vgamepad_right_btn_cluster) {
                        // The view's half width and half height give its centre. Face cluster
                        // indices are bottom 0, right 1, left 2 and up 3; for example, on a
                        // 200x200 view a touch at (100, 20) is UP and presses index 3.
                        ClickDirection direction = getClickDirection((int)startX, (int)startY, view.getWidth() / 2, view.getHeight() / 2);
                        switch (direction) {
                            case BOTTOM:
                                vgh.sendKeyPress(0);
                                break;
                            case UP:
                                vgh.sendKeyPress(3);
                                break;
                            case LEFT:
                                vgh.sendKeyPress(2);
                                break;
                            case RIGHT:
                                vgh.sendKeyPress(1);
                                break;
                            default:
                                throw new IllegalArgumentException("Unknown direction!");
                        }
                    } else if(viewId == R.id.vgamepad_dpad) {
                        // D-pad indices are up 12, bottom 13, left 14 and right 15.
                        ClickDirection direction = getClickDirection((int)startX, (int)startY, view.getWidth() / 2, view.getHeight() / 2);
                        switch (direction) {
                            case BOTTOM:
                                vgh.sendKeyPress(13);
                                break;
                            case UP:
                                vgh.sendKeyPress(12);
                                break;
                            case LEFT:
                                vgh.sendKeyPress(14);
                                break;
                            case RIGHT:
                                vgh.sendKeyPress(15);
                                break;
                            default:
                                throw new IllegalArgumentException("Unknown direction!");
                        }
                    }
                    // Touch coordinates are relative to the view, so adding view.getX() and getY()
                    // places the circle in the coordinates of the view's parent. Stick views also
                    // get their circle here, before any drag.
                    virtualGamepadVisualResponseView.setCircle(viewId, (int)(view.getX() + startX), (int)(view.getY() + startY));

                    return true;
                case MotionEvent.ACTION_UP:
                    float currentX = event.getX();
                    float currentY = event.getY();

                    if(viewId == R.id.vgamepad_l1_btn) {
                        vgh.sendKeyRelease(4);
                    } else if(viewId == R.id.vgamepad_l2_btn) {
                        vgh.sendKeyRelease(6);
                    } else if(viewId == R.id.vgamepad_r1_btn) {
                        vgh.sendKeyRelease(5);
                    } else if(viewId == R.id.vgamepad_r2_btn) {
                        vgh.sendKeyRelease(7);
                    } else if(viewId == R.id.vgamepad_back_btn) {
                        vgh.sendKeyRelease(8);
                    } else if(viewId == R.id.vgamepad_start_btn) {
                        vgh.sendKeyRelease(9);
                    } else if(viewId == R.id.vgamepad_right_btn_cluster) {
                        // The direction is recomputed from the start point, not the release point.
                        // The released index is therefore the one pressed at ACTION_DOWN, even if
                        // the finger slid into another triangle.
                        ClickDirection direction = getClickDirection((int)startX, (int)startY, view.getWidth() / 2, view.getHeight() / 2);
                        switch (direction) {
                            case BOTTOM:
                                vgh.sendKeyRelease(0);
                                break;
                            case UP:
                                vgh.sendKeyRelease(3);
                                break;
                            case LEFT:
                                vgh.sendKeyRelease(2);
                                break;
                            case RIGHT:
                                vgh.sendKeyRelease(1);
                                break;
                            default:
                                throw new IllegalArgumentException("Unknown direction!");
                        }
                    } else if(viewId == R.id.vgamepad_dpad) {
                        ClickDirection direction = getClickDirection((int)startX, (int)startY, view.getWidth() / 2, view.getHeight() / 2);
                        switch (direction) {
                            case BOTTOM:
                                vgh.sendKeyRelease(13);
                                break;
                            case UP:
                                vgh.sendKeyRelease(12);
                                break;
                            case LEFT:
                                vgh.sendKeyRelease(14);
                                break;
                            case RIGHT:
                                vgh.sendKeyRelease(15);
                                break;
                            default:
                                throw new IllegalArgumentException("Unknown direction!");
                        }
                    } else if(possibleClick && isAClick(startX, currentX, startY, currentY)) {
                        // a short tap on a stick acts as pressing it
                        if(viewId == R.id.vgamepad_left_stick) {
                            // Press and release are sent back to back, each merging and sending
                            // the full state, so one send shows the stick button down and the next
                            // shows it up.
                            vgh.sendKeyPress(10);
                            vgh.sendKeyRelease(10);
                        } else if(viewId == R.id.vgamepad_right_stick) {
                            vgh.sendKeyPress(11);
                            vgh.sendKeyRelease(11);
                        }
                    } else if(!possibleClick) {
                        // A dragged stick is re-centred to (0, 0) on release. If possibleClick is
                        // still true but the release point lies past the threshold, neither branch
                        // runs and nothing is sent for the stick.
                        if(viewId == R.id.vgamepad_left_stick) {
                            vgh.sendLeftStickState(0.0D, 0.0D);
                        } else if(viewId == R.id.vgamepad_right_stick) {
                            vgh.sendRightStickState(0.0D, 0.0D);
                        }
                    }
                    virtualGamepadVisualResponseView.clearCircle(viewId);

                    return true;
                case MotionEvent.ACTION_MOVE:
                    lastX = event.getX();
                    lastY = event.getY();

                    // While the finger stays within the threshold of the start point, the move is
                    // consumed with no stick update, so small jitter during a tap does not move
                    // the stick.
                    if(possibleClick && Math.abs(lastX - startX) <= CLICK_ACTION_THRESHOLD && Math.abs(lastY - startY) <= CLICK_ACTION_THRESHOLD) {
                       return true;
                    } else {
                        possibleClick = false;
                    }

                    if(viewId == R.id.vgamepad_left_stick || viewId == R.id.vgamepad_right_stick) {
                        // Maps the view's span to -1..1. For example, with width 200, x 150 gives
                        // 150/200*2-1 = 0.5 and x 100 gives 0. Dragging past the view's edge gives
                        // values beyond ±1, which the handler clamps.
                        double relativeX = lastX / view.getWidth() * 2.0F - 1.0F;
                        double relativeY = lastY / view.getHeight() * 2.0F - 1.0F;

                        if(viewId == R.id.vgamepad_left_stick) {
                            vgh.sendLeftStickState(relativeX, relativeY);
                        }else if (viewId == R.id.vgamepad_right_stick) {
                            vgh.sendRightStickState(relativeX, relativeY);
                        }
                        // Only stick views have their circle follow the finger; other controls
                        // keep the circle placed at ACTION_DOWN until ACTION_UP clears it.
                        virtualGamepadVisualResponseView.setCircle(viewId, (int)(view.getX() + lastX), (int)(view.getY() + lastY));
                    }

                    return true;
                // Any other action, ACTION_CANCEL included, is returned as not handled.
                default:
                    return false;
            }
        }

        return false;
    }

    /**
     * True when both axis distances are at most CLICK_ACTION_THRESHOLD. For example, start (10,10)
     * and end (35,30) differ by 25 and 20 and still count as a click, while end (36,10) does not.
     */
    private boolean isAClick(float startX, float endX, float startY, float endY) {
        float differenceX = Math.abs(startX - endX);
        float differenceY = Math.abs(startY - endY);

        return !(differenceX > CLICK_ACTION_THRESHOLD || differenceY > CLICK_ACTION_THRESHOLD);
    }

    private enum ClickDirection {
        BOTTOM,
        UP,
        LEFT,
        RIGHT
    }

    // Splits the view into four triangles along its diagonals.
    private ClickDirection getClickDirection(int x, int y, int vCenter, int hCenter) {
        // With the centre at (vCenter, hCenter) and y growing downward, this tests whether the
        // point lies above the diagonal from bottom-left to top-right through the centre. For
        // example, on a 100x100 view, (10,50) gives 50 < 90, which is true.
        boolean leftHyperbolicBoundExceeded = y < -x + vCenter + hCenter;
        // Tests whether the point lies above the other diagonal, from top-left to bottom-right.
        // For (10,50), 50 < 10 is false, so that point is LEFT.
        boolean rightHyperbolicBoundExceeded = y < x + hCenter - vCenter;

        // A point above both diagonals is UP and a point below both is BOTTOM. A point exactly on
        // a diagonal fails the strict test, so the exact centre (50,50) of a 100x100 view is
        // BOTTOM.
        if(leftHyperbolicBoundExceeded && rightHyperbolicBoundExceeded) {
            return ClickDirection.UP;
        } else if(leftHyperbolicBoundExceeded) {
            return ClickDirection.LEFT;
        } else if(rightHyperbolicBoundExceeded) {
            return ClickDirection.RIGHT;
        } else {
            return ClickDirection.BOTTOM;
        }
    }
}
