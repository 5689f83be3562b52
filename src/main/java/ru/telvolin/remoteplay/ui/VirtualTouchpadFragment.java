/*
 * Turns an on-screen touchpad into mouse input for the host. A single-finger listener on the
 * trackpad area posts relative moves on the EventBus and turns short taps into main or right
 * clicks, chosen by where the tap started. A second listener on the scroll area sends fixed-size
 * scroll steps, and a close button navigates up. It posts VirtualTouchpadState true when its view
 * is created and false when the view is destroyed.
 */
package ru.telvolin.remoteplay.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import org.greenrobot.eventbus.EventBus;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.input.InputSender;
import ru.telvolin.remoteplay.input.event.MouseMoveEvent;
import ru.telvolin.remoteplay.input.event.VirtualTouchpadState;
import ru.telvolin.remoteplay.util.TouchUtils;

public class VirtualTouchpadFragment extends Fragment {

    /**
     * Follows one gesture at a time; the fields persist between its events and are reset on
     * ACTION_DOWN.
     */
    private View.OnTouchListener trackpadAreaTouchListener = new View.OnTouchListener() {
        private float lastX;
        private float lastY;
        private float startX;
        private float startY;
        private boolean possibleClick;

        @Override
        public boolean onTouch(View v, MotionEvent evt) {
            // Events with more than one pointer are not handled and return false.
            if (evt.getPointerCount() == 1) {
                int action = evt.getActionMasked();

                if (action == MotionEvent.ACTION_DOWN) {
                    lastX = startX = evt.getX();
                    lastY = startY = evt.getY();
                    possibleClick = true;
                } else if (action == MotionEvent.ACTION_UP) {
                    float x = evt.getX();
                    float y = evt.getY();

                    // A tap counts only if no move has cleared possibleClick and
                    // TouchUtils.isAClick accepts the start and end points.
                    if (possibleClick && TouchUtils.isAClick(startX, x, startY, y)) {
                        if (!isRightClickArea(startX, startY, v.getWidth(), v.getHeight())) {
                            // Mouse main button click
                            v.performClick();
                        } else {
                            // Mouse right button click
                            sendRightButtonClick();
                        }
                    }
                } else if (action == MotionEvent.ACTION_MOVE) {
                    // Deltas are truncated to whole pixels, so a 3.7 px move sends 3; lastX and
                    // lastY keep the exact position.
                    int xDelta = (int) (evt.getX() - lastX);
                    int yDelta = (int) (evt.getY() - lastY);
                    lastX = evt.getX();
                    lastY = evt.getY();

                    // Moves stay unsent while the finger is within click tolerance of the start.
                    // Once it leaves, possibleClick stays false for the rest of the gesture and
                    // every move is sent, even if the finger comes back.
                    if (!possibleClick || !TouchUtils.isAClick(startX, lastX, startY, lastY)) {
                        possibleClick = false;
                        EventBus.getDefault().post(new MouseMoveEvent(xDelta, yDelta));
                    }
                } else {
                    return false;
                }
                return true;
            }
            return false;
        }
    };

    private View.OnTouchListener scrollAreaTouchListener = new View.OnTouchListener() {
        // Every scroll step is exactly ±32, sent once the finger is more than 32 px from where the
        // last step was sent.
        private static final int SCROLL_THRESHOLD = 32;

        private float lastEventY;

        @Override
        public boolean onTouch(View v, MotionEvent evt) {
            int action = evt.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                lastEventY = evt.getY();
            } else if (action == MotionEvent.ACTION_UP) {
                // Do nothing
            } else if (action == MotionEvent.ACTION_MOVE) {
                int scrollDelta = (int) (evt.getY() - lastEventY);

                // Moving down 40 px sends +32 and resets the reference to the current y, while a
                // move of exactly 32 px sends nothing.
                if (Math.abs(scrollDelta) > SCROLL_THRESHOLD) {
                    InputSender.sendMouseScroll(scrollDelta <= 0 ? -SCROLL_THRESHOLD : SCROLL_THRESHOLD);
                    lastEventY = evt.getY();
                }
            } else {
                return false;
            }
            return true;
        }
    };

    /**
     * A full click, down then up, run when the trackpad touch listener calls performClick.
     */
    private View.OnClickListener sendMouseMainBtnClick = (v) -> {
        InputSender.sendMouseMainBtnDown();
        InputSender.sendMouseMainBtnUp();
    };

    /**
     * The arguments bundle is empty; the fragment reads no arguments.
     */
    public static VirtualTouchpadFragment newInstance() {
        VirtualTouchpadFragment fragment = new VirtualTouchpadFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_virtual_touchpad, container, false);
    }

    private void sendRightButtonClick() {
        InputSender.sendMouseSecondaryBtnDown();
        InputSender.sendMouseSecondaryBtnUp();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requireView().findViewById(R.id.trackpad_area).setOnTouchListener(trackpadAreaTouchListener);
        // The touch listener consumes DOWN, UP and MOVE, so this click listener fires only through
        // its performClick call.
        requireView().findViewById(R.id.trackpad_area).setOnClickListener(sendMouseMainBtnClick);
        requireView().findViewById(R.id.scroll_area).setOnTouchListener(scrollAreaTouchListener);

        requireView().findViewById(R.id.close_btn).setOnClickListener(v -> NavHostFragment.findNavController(this).navigateUp());

        // Paired with the false state posted in onDestroyView.
        EventBus.getDefault().post(new VirtualTouchpadState(true));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().post(new VirtualTouchpadState(false));
    }

    /**
     * Detect whether the touch lies in the right-click area:
     * the right half of the view, below 70.5% of its height.
     */
    private boolean isRightClickArea(float x, float y, int width, int height) {
        // On a 1000x800 view, a tap at (600, 700) gives 0.6 and 0.875 and is a right click; at
        // (600, 500) y is 0.625, so it is a main click.
        return (x / width) > 0.5 && ((y / height) > 0.705);
    }
}
