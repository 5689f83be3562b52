package org.webrtc;

import java.util.List;

/**
 * Stand-in for WebRTC (a renderer and a device, see the README): a renderer's statistics, as
 * name/value pairs ("Render fps", "Average render time", "Frames dropped").
 */
public class RendererStatsReport {
    public final List<StatsReport.Value> values;

    public RendererStatsReport(List<StatsReport.Value> values) {
        this.values = values;
    }
}
