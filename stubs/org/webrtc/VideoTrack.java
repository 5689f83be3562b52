// Stand-in for the WebRTC library (org.webrtc), which no registry serves for the JVM: a plain
// replacement with only the members this app calls. No media is decoded or sent.
package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A remote video track: frames the stand-in peer connection delivers go to every added sink. */
public class VideoTrack {
    private final String id;
    private final List<VideoSink> sinks = new CopyOnWriteArrayList<>();
    private boolean enabled = true;

    public VideoTrack(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    /**
     * Always returns true here, while WebRTC's setEnabled returns what the native track reports.
     */
    public boolean setEnabled(boolean enable) {
        this.enabled = enable;
        return true;
    }

    public boolean enabled() {
        return enabled;
    }

    public void addSink(VideoSink sink) {
        sinks.add(sink);
    }

    public void removeSink(VideoSink sink) {
        sinks.remove(sink);
    }

    /** Hands a frame to the sinks, as the decoder would. */
    public void deliverFrame(VideoFrame frame) {
        if (!enabled) return;
        for (VideoSink sink : sinks) {
            sink.onFrame(frame);
        }
    }
}
