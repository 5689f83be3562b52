/*
 * Renders the WebRTC video and reports its frame count and on-screen placement. After each frame
 * it hands the rendered-frame count to an optional observer. When its layout changes inside a
 * FrameLayout, it posts a StreamLayoutMessage carrying its size and position, which CursorView
 * uses to clamp and map the cursor.
 */
package ru.telvolin.remoteplay.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ru.telvolin.remoteplay.ui.touch.event.StreamLayoutMessage;

import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoFrame;

import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

public class StreamView extends SurfaceViewRenderer {
    /** Gets the count of frames rendered so far after each frame; null for none. */
    private Function1<Object, Object> statsObserver;

    public StreamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatsObserver(Function1<Object, Object> observer) {
        statsObserver = observer;
    }

    @Override
    public synchronized void onFrame(VideoFrame frame) {
        super.onFrame(frame);
        // The count is read after the frame has been passed to the renderer.
        if (statsObserver != null) statsObserver.invoke(getFramesRendered());
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Unchanged layouts post nothing, so subscribers keep the last message.
        if (!changed)
            return;

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        FrameLayout.LayoutParams lp = null;
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            lp = (FrameLayout.LayoutParams) layoutParams;
        }
        if (lp != null) {
            // The margins come from getX and getY, so they include any translation of the view.
            FrameLayout.LayoutParams lp_ = new FrameLayout.LayoutParams(getWidth(), getHeight());
            lp_.leftMargin = (int) getX();
            lp_.topMargin = (int) getY();
            // The flag is true whenever the gravity differs from 17.
            boolean notCentered = lp.gravity != 17;
            EventBus.getDefault().post(new StreamLayoutMessage(lp_, notCentered));
        }
    }
}
