// Stand-in for the WebRTC library (org.webrtc), which no registry serves for the JVM: a plain
// replacement with only the members this app calls. No media is decoded or sent.
package org.webrtc;

public class RtpReceiver {
    private final VideoTrack track;

    public RtpReceiver(VideoTrack track) {
        this.track = track;
    }

    /**
     * Returns a VideoTrack here; the real receiver returns a MediaStreamTrack.
     */
    public VideoTrack track() {
        return track;
    }
}
