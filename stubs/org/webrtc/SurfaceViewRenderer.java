// Stand-in for the WebRTC library (org.webrtc), which no registry serves for the JVM: a plain
// replacement with only the members this app calls. No media is decoded or sent.
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/** A SurfaceView that counts the frames it is given and keeps their size; it draws nothing. */
public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private RendererCommon.RendererEvents rendererEvents;
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
    private boolean initialized;
    private int framesRendered;
    private int frameWidth;
    private int frameHeight;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The EGL context is ignored and no render thread starts; the real init sets up EGL rendering.
     */
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        this.rendererEvents = rendererEvents;
        this.initialized = true;
    }

    public void release() {
        initialized = false;
        rendererEvents = null;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    public RendererCommon.ScalingType getScalingType() {
        return scalingType;
    }

    public void setEnableHardwareScaler(boolean enabled) {
    }

    public void setMirror(boolean mirror) {
    }

    public boolean isInitialized() {
        return initialized;
    }

    public int getFramesRendered() {
        return framesRendered;
    }

    @Override
    public synchronized void onFrame(VideoFrame frame) {
        if (!initialized) return;
        framesRendered++;
        boolean changed = frame.getRotatedWidth() != frameWidth || frame.getRotatedHeight() != frameHeight;
        frameWidth = frame.getRotatedWidth();
        frameHeight = frame.getRotatedHeight();
        // Events fire on the thread delivering the frame; the real renderer fires them from its
        // render thread.
        if (rendererEvents != null) {
            if (framesRendered == 1) rendererEvents.onFirstFrameRendered();
            if (changed) rendererEvents.onFrameResolutionChanged(frameWidth, frameHeight, frame.getRotation());
        }
    }
}
