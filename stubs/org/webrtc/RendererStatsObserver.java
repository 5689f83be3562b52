package org.webrtc;

/**
 * Stand-in for WebRTC (a renderer and a device, see the README): gets a renderer's statistics
 * each time a report is complete.
 */
public interface RendererStatsObserver {
    void onComplete(RendererStatsReport report);
}
