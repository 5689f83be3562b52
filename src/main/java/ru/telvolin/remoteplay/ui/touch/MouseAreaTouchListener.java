/*
 * Turns one-finger touches on the stream view into remote mouse input. A short tap sends a
 * position and a main click. A press held past the long-interaction time and then moved drags with
 * the main button held. A held press released without moving gives a secondary click, and a quick
 * swipe scrolls. The stream resolution and the on-screen layout of the stream arrive as EventBus
 * messages, and every touch point is mapped through them; init must run first so those messages
 * are received. Gestures with more than one pointer are marked and refused.
 */
package ru.telvolin.remoteplay.ui.touch;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.telvolin.remoteplay.input.InputSender;
import ru.telvolin.remoteplay.network.qualitycontrol.model.Resolution;
import ru.telvolin.remoteplay.network.qualitycontrol.model.StreamQualityRequest;
import ru.telvolin.remoteplay.network.qualitycontrol.model.StreamQualityResponse;
import ru.telvolin.remoteplay.ui.touch.event.StreamLayoutMessage;
import ru.telvolin.remoteplay.ui.touch.event.StreamLayoutRequest;
import ru.telvolin.remoteplay.util.TouchUtils;

/**
 * Интерпретация событий 1 пальца как жестов для передвижения мыши
 */
public class MouseAreaTouchListener implements View.OnTouchListener {

    /**
     * Vertical finger travel in view pixels needed before one scroll step is sent. It is also the
     * amount sent, so every step is a fixed 32 whatever the finger speed.
     */
    private static final int SCROLL_THRESHOLD = 32;
    private Context ctx;
    /**
     * Null until a StreamQualityResponse arrives, and onTouch refuses every touch while this or
     * lastStreamLayout is null.
     */
    private Resolution lastStreamResolution;
    /**
     * Size and margins of the stream view. The margins are subtracted from touch points, and the
     * width and height give the view-side resolution.
     */
    private FrameLayout.LayoutParams lastStreamLayout;
    private long startTimestamp;

    private float startX;
    private float startY;
    private float lastEventY;
    /**
     * Start point of the last tap. A new press near it sends no position, which keeps the cursor
     * on the earlier click point.
     */
    private float lastClickX;
    private float lastClickY;
    /**
     * True from DOWN until the finger leaves the click area of its start point.
     */
    private boolean possibleClick;
    /**
     * Set once the press outlasts TouchUtils.isLongInteraction. It is only tested on events after
     * DOWN.
     */
    private boolean longInteraction;
    private boolean wasLastClick = false;
    /**
     * Stays true until the next DOWN, so the MOVE and UP events of the finger left behind are
     * ignored.
     */
    private boolean multitouchGesture = false;

    /**
     * Registers before posting the request, so a reply posted in answer can reach onStreamQuality.
     */
    public void init(Context ctx) {
        this.ctx = ctx;
        EventBus.getDefault().register(this);
        StreamQualityRequest getQuality = new StreamQualityRequest();
        EventBus.getDefault().post(getQuality);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Without both values a touch cannot be mapped. The event is refused and both requests are
        // posted again, once for every such touch.
        if (lastStreamResolution == null || lastStreamLayout == null) {
            EventBus.getDefault().post(new StreamQualityRequest());
            EventBus.getDefault().post(new StreamLayoutRequest());
            return false;
        }

        // The long-press time is checked on each later event, not by a timer, so the vibration
        // comes with the first MOVE or UP after the time has passed.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) { //it's not first touch
            if (possibleClick && !longInteraction) {
                //over time for click or in scrolling - long toucg
                if (TouchUtils.isLongInteraction(startTimestamp, new Date().getTime())) {
                    //post long
                    longInteraction = true;
                    wasLastClick = false;
                    TouchUtils.vibrate(ctx);
                }
            }
        }

        if (event.getPointerCount() == 1) { //one pointer on screen, process
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: //first click
                    startX = event.getX();
                    startY = event.getY();
                    lastEventY = startY;
                    startTimestamp = new Date().getTime();
                    possibleClick = true;
                    longInteraction = false;
                    multitouchGesture = false;

                    // When the last gesture was a tap and this press lands near it, no position is
                    // sent. X and Y are divided by three, so isAClick sees one third of the real
                    // distance.
                    if (wasLastClick
                            && TouchUtils.isAClick(event.getX() / 3, lastClickX / 3, event.getY() / 3, lastClickY / 3)) { //double click up
                    } else {
                        // The point is relative to the view's top-left corner. For example, a
                        // touch at x=150 with leftMargin 50 gives x=100, passed with the view size
                        // and the stream resolution.
                        InputSender.sendMousePosition(lastStreamResolution,
                                new Resolution(lastStreamLayout.width, lastStreamLayout.height),
                                new Point((int) (event.getX() - lastStreamLayout.leftMargin), (int) (event.getY() - lastStreamLayout.topMargin)));
                    }

                    break;

                case MotionEvent.ACTION_UP:
                    // Once a second finger has touched, the release is not treated as a click.
                    if (multitouchGesture) {
                        return false;
                    }

                    // After a tap the cursor was left at the click point. Otherwise the release
                    // point becomes the cursor position.
                    if (!wasLastClick) {
                        //send last pos
                        InputSender.sendMousePosition(lastStreamResolution,
                                new Resolution(lastStreamLayout.width, lastStreamLayout.height),
                                new Point((int) (event.getX() - lastStreamLayout.leftMargin), (int) (event.getY() - lastStreamLayout.topMargin)));
                    }

                    if (possibleClick && !longInteraction) { //high-speed and short click - do main click
                        InputSender.sendMouseMainBtnDown();
                        InputSender.sendMouseMainBtnUp();
                        wasLastClick = true;
                        lastClickX = startX;
                        lastClickY = startY;
                    } else if (possibleClick) { //high-speed and long click - do secondary click
                        InputSender.sendMouseSecondaryBtnDown();
                        InputSender.sendMouseSecondaryBtnUp();
                    } else if (longInteraction) {
                        // Ends a drag, releasing the main button that the first MOVE outside the
                        // click area pressed.
                        InputSender.sendMouseMainBtnUp();
                    }

                    break;

                case MotionEvent.ACTION_MOVE: //every move sends motion
                    if (multitouchGesture) {
                        //2-finger pan can be interpreted as a scroll, but no
                        return false;
                    }

                    // Runs once the finger leaves the click area, then for every later MOVE,
                    // because possibleClick has become false.
                    if (!possibleClick || !TouchUtils.isAClick(startX, event.getX(), startY, event.getY())) { //move beyond click area
                        if (longInteraction && possibleClick) { //long interaction is first start for move - send only button press
                            InputSender.sendMouseMainBtnDown();
                        }
                        if (possibleClick) { //it's moving - not a click
                            possibleClick = false;
                        }

                        if (wasLastClick) { //was last click - send click pos and next if moving
                            wasLastClick = false;
                            InputSender.sendMousePosition(lastStreamResolution,
                                    new Resolution(lastStreamLayout.width, lastStreamLayout.height),
                                    new Point((int) (event.getX() - lastStreamLayout.leftMargin), (int) (event.getY() - lastStreamLayout.topMargin)));
                        }

                        if (longInteraction) { //long interaction - just moving
                            InputSender.sendMousePosition(lastStreamResolution,
                                    new Resolution(lastStreamLayout.width, lastStreamLayout.height),
                                    new Point((int) (event.getX() - lastStreamLayout.leftMargin), (int) (event.getY() - lastStreamLayout.topMargin)));
                        } else { //short interaction - scroll
                            // Measured from the last scroll step, not from DOWN. For example,
                            // moving from y=200 to y=150 gives relY=-50, which is beyond 32, so
                            // +32 is sent and lastEventY becomes 150.
                            int relY = (int) (event.getY() - lastEventY);
                            if (Math.abs(relY) > SCROLL_THRESHOLD) {
                                InputSender.sendMouseScroll(relY < 0 ? SCROLL_THRESHOLD: -SCROLL_THRESHOLD);
                                lastEventY = event.getY();
                            }
                        }
                    }
                    break;

                default: //other actions are not handled here
                    // Returning false lets TouchListenerConstraintLayout pass the event on to its
                    // scale detector.
                    return false;
            }
        } else { //multi-touch is not a single click
            // Every event with two or more pointers returns false, which leaves pinch handling to
            // the layout's ScaleGestureDetector.
            multitouchGesture = true;
            return false;
        }


        return true;
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onStreamQuality(StreamQualityResponse response) {
        // Handled on the posting thread. A later response replaces the stored resolution.
        lastStreamResolution = response.getResolution();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onStreamLayout(StreamLayoutMessage message) {
        // The newest layout replaces the previous one, and later touches are mapped against it.
        lastStreamLayout = message.getLayout();
    }

    public void deinit() {
        // ctx is needed for vibration, so init must be called again before this listener handles
        // touches after deinit.
        ctx = null;
        EventBus.getDefault().unregister(this);
    }
}
