/*
 * Draws a local mouse cursor over the video stream and forwards captured mouse input to the remote
 * side. It listens on the default EventBus for touchpad visibility, capture requests, the stream
 * resolution and the stream layout. Relative mouse moves are clamped inside the letterboxed
 * picture, the cursor image is placed by its margins, and the stream-relative position goes out
 * through InputSender. Moves need both the resolution and the layout, and until each arrives a
 * request for it is posted and the move is dropped. Visibility is the OR of three flags, and each
 * flip is announced over the data channel as a mouse_capture message.
 */
package ru.telvolin.remoteplay.ui.view;

import android.content.Context;
import android.graphics.Point;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.telvolin.remoteplay.network.PeerConnectionClient;
import ru.telvolin.remoteplay.util.JSONUtils;

import ru.telvolin.remoteplay.ui.touch.event.StreamLayoutRequest;
import ru.telvolin.remoteplay.ui.touch.event.StreamLayoutMessage;

import remoteplay.cursor.MouseEventRunnable;
import remoteplay.cursor.CursorLayoutRunnable;

import androidx.core.math.MathUtils;

import java.util.AbstractMap;
import java.util.Date;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import ru.telvolin.remoteplay.input.event.CursorVisibilityRequest;
import ru.telvolin.remoteplay.input.event.MouseMoveEvent;
import ru.telvolin.remoteplay.input.event.VirtualTouchpadState;

import ru.telvolin.remoteplay.input.InputSender;
import ru.telvolin.remoteplay.network.qualitycontrol.model.Resolution;
import ru.telvolin.remoteplay.network.qualitycontrol.model.StreamQualityRequest;
import ru.telvolin.remoteplay.network.qualitycontrol.model.StreamQualityResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ru.telvolin.mivivia.R;
import ru.telvolin.remoteplay.input.UnicodeInputConnection;

public class CursorView extends FrameLayout {

    /**
     * Cursor position in this view's pixels; onMouseMove replaces it with a new Point rather than
     * mutating it.
     */
    public Point cursorPosition = new Point(0, 0);
    /**
     * Last visibility applied, so the image and the capture message change only when the computed
     * value flips.
     */
    public boolean cursorVisible;
    public boolean captureRequested = false;
    public boolean touchpadActive = false;
    /**
     * Null until a StreamQualityResponse arrives; while null, moves only post a
     * StreamQualityRequest.
     */
    @Nullable
    public Resolution streamResolution = null;
    /**
     * Size and margins of the stream view inside this view, taken from StreamLayoutMessage; while
     * null, moves only post a StreamLayoutRequest.
     */
    @Nullable
    public LayoutParams streamLayoutParams = null;

    public final ImageView cursorImage;
    public Date lastEventTime;
    /**
     * Half the letterbox bar on each side, set by updateOffsets; it shrinks the clamp range so the
     * cursor stays over the picture, not the bars.
     */
    public int offsetX = 0;
    public int offsetY = 0;

    public CursorView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.cursor_view, this);
        cursorImage = findViewById(R.id.cursor);

        // Runs after the current UI message, once the view is in the layout pass.
        post(new CursorLayoutRunnable(this, 1));
    }

    // Mouse button -> action run on press
    public final Map<Integer, Runnable> buttonDownActions =
        Map.ofEntries(
            new AbstractMap.SimpleEntry<>(
                MotionEvent.BUTTON_PRIMARY,
                new MouseEventRunnable(0)
            ),
            new AbstractMap.SimpleEntry<>(
                MotionEvent.BUTTON_TERTIARY,
                new MouseEventRunnable(3)
            ),
            new AbstractMap.SimpleEntry<>(
                MotionEvent.BUTTON_SECONDARY,
                new MouseEventRunnable(4)
            ),
            new AbstractMap.SimpleEntry<>(
                MotionEvent.BUTTON_BACK,
                new MouseEventRunnable(5)
            ),
            new AbstractMap.SimpleEntry<>(
                MotionEvent.BUTTON_FORWARD,
                new MouseEventRunnable(6)
            )
        );

    // Mouse button -> action run on release
    public final Map<Integer, Runnable> buttonUpActions =
        Map.ofEntries(
            new AbstractMap.SimpleEntry<>(
                MotionEvent.BUTTON_PRIMARY,
                new MouseEventRunnable(7)
            ),
            new AbstractMap.SimpleEntry<>(
                MotionEvent.BUTTON_TERTIARY,
                new MouseEventRunnable(8)
            ),
            new AbstractMap.SimpleEntry<>(
                MotionEvent.BUTTON_SECONDARY,
                new MouseEventRunnable(9)
            ),
            new AbstractMap.SimpleEntry<>(
                MotionEvent.BUTTON_BACK,
                InputSender::sendMouseBackBtnUp
            ),
            new AbstractMap.SimpleEntry<>(
                MotionEvent.BUTTON_FORWARD,
                new MouseEventRunnable(2)
            )
        );

    /**
     * Paired with onCheckIsTextEditor returning true, this lets the soft keyboard target this
     * view, with suggestions off and text routed through UnicodeInputConnection.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.actionLabel = null;
        outAttrs.label = "Test";
        outAttrs.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
        return new UnicodeInputConnection(this, true);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    /** Subscribes this view's handlers; CallActivity calls it once the view is found. */
    public void init() {
        // The view must be registered before its subscriber methods receive any event.
        EventBus.getDefault().register(this);
    }

    /** Stops the subscriptions; CallActivity calls it in onDestroy. */
    public void deinit() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onTouchpadState(VirtualTouchpadState event) {
        touchpadActive = event.isVisible();
        updateCursorVisibility();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onCursorVisiblityRequest(CursorVisibilityRequest event) {
        captureRequested = event.isNeedVisibility();
        updateCursorVisibility();
    }


    /**
     * Delivered on the main thread; the fields are copied to locals so each check and its later
     * use see the same value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMouseMove(MouseMoveEvent event) {
        Resolution streamResolution = this.streamResolution;
        if (streamResolution == null) {
            EventBus.getDefault().post(new StreamQualityRequest());
            return;
        }
        LayoutParams streamLayoutParams = this.streamLayoutParams;
        if (streamLayoutParams == null) {
            EventBus.getDefault().post(new StreamLayoutRequest());
            return;
        }

        // Example: leftMargin 100, width 800, offsetX 50, view width 1000, x 120 and dx -40 give
        // 80, clamped to [150, 850], so x becomes 150.
        int x = MathUtils.clamp(cursorPosition.x + event.getDx(),
            Math.max(0, offsetX + streamLayoutParams.leftMargin),
            Math.min(getWidth(), streamLayoutParams.leftMargin + streamLayoutParams.width - offsetX));
        int y = MathUtils.clamp(cursorPosition.y + event.getDy(),
            Math.max(0, offsetY + streamLayoutParams.topMargin),
            Math.min(getHeight(), streamLayoutParams.topMargin + streamLayoutParams.height - offsetY));

        cursorPosition = new Point(x, y);

        // The cursor image's top-left corner is placed at the cursor point through the margins of
        // new params sized to the image.
        LayoutParams cursorLayoutParams = new LayoutParams(cursorImage.getWidth(), cursorImage.getHeight());
        cursorLayoutParams.leftMargin = cursorPosition.x;
        cursorLayoutParams.topMargin = cursorPosition.y;
        cursorImage.setLayoutParams(cursorLayoutParams);

        // The position is taken from the stream view's top-left corner and sent with the
        // view-space stream size, so InputSender can scale it to streamResolution.
        Point streamRelativePosistion = getPositionStreamRelative();
        Resolution streamSize = new Resolution(streamLayoutParams.width, streamLayoutParams.height);
        InputSender.sendMousePosition(streamResolution, streamSize, streamRelativePosistion);
    }

    public static final int DEFAULT_VALUE = 0;

    @NonNull
    private Point getPositionStreamRelative() {
        return new Point(cursorPosition.x - streamLayoutParams.leftMargin, cursorPosition.y - streamLayoutParams.topMargin);
    }

    /**
     * Runs on the posting thread; the offsets are recomputed only once both the resolution and the
     * layout are present.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onStreamQuality(StreamQualityResponse event) {
        this.streamResolution = event.getResolution();
        updateOffsets();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onStreamLayout(StreamLayoutMessage event) {
        this.streamLayoutParams = event.getLayout();
        updateOffsets();
    }

    // Letterbox offsets of the video frame inside the stream layout
    public void updateOffsets() {
        Resolution resolution = streamResolution;
        if (resolution == null) {
            return;
        }
        LayoutParams layoutParams = streamLayoutParams;
        if (layoutParams == null) {
            return;
        }
        int widthActual = layoutParams.width;
        int heightActual = layoutParams.height;
        int widthDesired = resolution.getWidth();
        int heightDesired = resolution.getHeight();
        if ((float) widthActual / heightActual > (float) widthDesired / heightDesired) {
            offsetX = Math.round((widthActual - (float) widthDesired * heightActual / heightDesired) / 2);
            offsetY = DEFAULT_VALUE;
        } else {
            offsetX = DEFAULT_VALUE;
            offsetY = Math.round((heightActual - (float) heightDesired * widthActual / widthDesired) / 2);
        }
    }

    /**
     * Any one of the capture request, the touchpad or recent pointer use keeps the cursor shown.
     */
    public void updateCursorVisibility() {
        var cursorVisible = captureRequested || this.touchpadActive || this.pointerActive;
        var visibilityChanged = cursorVisible != this.cursorVisible;
        if (visibilityChanged) {
            ImageView cursorImage = this.cursorImage;
            // DEFAULT_VALUE is 0, the same value as View.VISIBLE.
            cursorImage.setVisibility(cursorVisible ? DEFAULT_VALUE : INVISIBLE);
            cursorImage.invalidate();
            JSONObject message = new JSONObject();
            JSONUtils.jsonPut(message, "id", "mouse_capture");
            JSONUtils.jsonPut(message, "enable", cursorVisible);
            PeerConnectionClient.sendOnDatachannel(message);
            // Here the whole view's size is passed as the on-screen size.
            Resolution scale = new Resolution(getWidth(), getHeight());
            InputSender.sendMousePosition(streamResolution, scale, getPositionStreamRelative());
            // Stored last, so the next call compares against the value just applied.
            this.cursorVisible = cursorVisible;
        }
    }

    public boolean pointerActive = false;

    /**
     * Events from tools other than a mouse return false and stay unconsumed.
     */
    @Override
    public boolean onCapturedPointerEvent(MotionEvent event) {
        if (event.getToolType(0) != MotionEvent.TOOL_TYPE_MOUSE)
            return false;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_BUTTON_PRESS, MotionEvent.ACTION_BUTTON_RELEASE -> {
                int action = event.getActionMasked();
                int button = event.getActionButton();
                Map<Integer, Runnable> map = action == MotionEvent.ACTION_BUTTON_PRESS ? buttonDownActions : buttonUpActions;
                // Buttons missing from both maps fall back to MouseEventRunnable(1).
                Runnable runnable = map.getOrDefault(button, new MouseEventRunnable(1));
                runnable.run();
            }
            case MotionEvent.ACTION_SCROLL -> {
                int vscroll = 0;

                // Only the sign of the wheel is used: upward gives 32, which is negated, so -32 is
                // sent.
                if (event.getAxisValue(MotionEvent.AXIS_VSCROLL) > DEFAULT_VALUE)
                    vscroll = 32;
                else if (event.getAxisValue(MotionEvent.AXIS_VSCROLL) < DEFAULT_VALUE)
                    vscroll = -32;

                InputSender.sendMouseScroll(-vscroll);
            }
            // The move goes out as a MouseMoveEvent and reaches onMouseMove on the main thread.
            case MotionEvent.ACTION_MOVE -> EventBus.getDefault().post(new MouseMoveEvent((int) event.getX(), (int) event.getY()));
        }
        pointerActive = true;
        lastEventTime = new Date();
        // Each event schedules a further CursorLayoutRunnable 3100 ms later.
        postDelayed(new CursorLayoutRunnable(this, 0), 3100);
        // updateCursorVisibility needs the layout for the stream-relative position, so it runs
        // only once both values are known.
        if (streamResolution != null && streamLayoutParams != null) {
            updateCursorVisibility();
        }

        return true;
    }
}
