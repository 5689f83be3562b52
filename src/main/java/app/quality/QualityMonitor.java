/*
 * Collects streaming statistics from server JSON, receiver metrics, renderer reports and frame
 * sizes into one stats map. It publishes the map as newline-joined text in a QualityMonitorReport.
 * Keys come in two styles: display entries such as "Target BitRate" hold formatted strings, and
 * snake_case entries such as "target_bitrate" hold raw numbers. A report is posted after each
 * updateStats and on each QualityMonitorRequest. The other handlers only update the map, so their
 * values appear in the next report.
 */
package app.quality;

import android.util.Log;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.RendererStatsReport;

import app.keys.EnumMapper;
import app.keys.KeyMatchPredicate;

import ru.telvolin.remoteplay.input.LambdaFunction;

import quality.QualityMetric;
import quality.QualityMonitorReport;

import app.remoteplay.VideoFrameSizeMessage;

import ru.telvolin.remoteplay.network.qualitycontrol.model.QualityMonitorRequest;

public final class QualityMonitor {
    /**
     * The order of this list sets the order of lines in the report text.
     */
    public static final List<String> primaryStatKeys = Arrays.asList("Ping", "decode_fps", "grab_fps", "queue_fps",
            "Target BitRate", "Grab", "Encode", "Resolution", "Send Video", "Send Audio", "frames_dropped",
            "packetsLost", "nackCount", "lastJitter", "encoder", "stream_quality", "Candidate type", "Render FPS",
            "Average render time", "Received bitrate");
    public static final List<String> secondaryStatKeys = Arrays.asList("stream_width", "stream_height", "receive_bitrate",
            "render_fps", "frames_dropped", "frames_decoded", "decode_fps", "grabber", "encoder", "target_bitrate",
            "grab_fps", "queue_fps", "stream_quality");
    /**
     * Keeps at most two decimals and drops trailing zeros, so 5.0 becomes "5" and 3.14159 becomes
     * "3.14".
     */
    public static final DecimalFormat decimalFormat = new DecimalFormat("#.##");
    public final HashMap<String, Object> stats = new HashMap<>();
    public final LinkedList<QualityMetric> samples = new LinkedList<>();
    public final Object lock = new Object();

    public final String toStatsText() {
        // LambdaFunction builds one line per primary key, and the lines are joined with newlines.
        // There is no trailing newline.
        return (String) primaryStatKeys.stream().map(new LambdaFunction(1, this)).collect(Collectors.joining("\n"));
    }

    public final void updateStats(JSONObject object) {
        try {
            // Any missing or mistyped key throws JSONException and stops the remaining puts.
            // Entries written before the failure stay updated, and no report is posted for that
            // update.
            stats.put("Ping", object.getString("ping") + " ms");
            stats.put("grab_fps", object.getDouble("serverfps"));
            stats.put("grabber", object.getString("grabber_name"));
            stats.put("queue_fps", object.getDouble("serverqueuefps"));
            // Divides by 1024 twice, so 5242880 becomes "5 MBit/s", while the raw value 5.0 goes
            // under "target_bitrate".
            stats.put("Target BitRate", decimalFormat.format(object.getDouble("target_bitrate") / 1024.0 / 1024.0) + " MBit/s");
            stats.put("target_bitrate", object.getDouble("target_bitrate") / 1024.0 / 1024.0);
            stats.put("Grab", object.getDouble("grab") + " ms");
            stats.put("Encode", object.getDouble("encodefull") + " ms");
            stats.put("Send Video", object.getDouble("sendsamples_video") + " ms");
            stats.put("Send Audio", object.getDouble("sendsamples_audio") + " ms");
            stats.put("encoder", object.getString("manufacturer"));
            stats.put("stream_quality", object.getString("preset"));
            EventBus.getDefault().post(new QualityMonitorReport(toStatsText()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onQualityMetric(QualityMetric qualityMetric) {
        synchronized (lock) {
            // KeyMatchPredicate decides which buffered samples to drop, using the new metric. Only
            // the oldest sample left afterwards is used for the rate.
            samples.add(qualityMetric);
            samples.removeIf(new KeyMatchPredicate(5, qualityMetric));
            // With a single sample there is no interval yet, so the stats stay unchanged until a
            // second one arrives.
            if (samples.size() > 1) {
                QualityMetric first = samples.get(0);
                // For example, 1,310,720 more bytes over 1000 ms gives 1,310,720 × 8 / 1000 × 1000
                // / 1024 / 1024 = 10 MBit/s. The arithmetic is in double, so a zero interval
                // yields an infinite or NaN rate rather than an exception.
                long elapsed = qualityMetric.date.getTime() - first.date.getTime();
                // bytes per millisecond converted to MBit/s
                double bitrate = (qualityMetric.bytesReceived - first.bytesReceived) * 8.0 / elapsed * 1000.0 / 1024.0 / 1024.0;
                stats.put("Received bitrate", decimalFormat.format(bitrate) + " MBit/sec");
                stats.put("receive_bitrate", bitrate);
                stats.put("decode_fps", qualityMetric.fps);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onRendererStats(RendererStatsReport report) {
        // Collectors.toMap throws IllegalStateException if two report values map to the same key.
        Map map = (Map) report.values.stream().collect(Collectors.toMap(new EnumMapper(13), new EnumMapper(14)));
        stats.put("Render FPS", map.get("Render fps"));
        try {
            // NumberFormat.getInstance() uses the default locale, so how decimal and grouping
            // separators are read depends on the device. On a ParseException, "render_fps" keeps
            // its previous value.
            stats.put("render_fps", NumberFormat.getInstance().parse((String) map.get("Render fps")));
        } catch (ParseException e) {
            Log.e("QualityMonitor", e.getMessage(), e);
        }
        stats.put("Average render time", map.get("Average render time"));
        stats.put("frames_dropped", map.get("Frames dropped"));
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onRequest(QualityMonitorRequest ignored) {
        EventBus.getDefault().post(new QualityMonitorReport(toStatsText()));
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onVideoFrameSize(VideoFrameSizeMessage videoFrameSize) {
        Integer width = videoFrameSize.width;
        stats.put("stream_width", width);
        int height = videoFrameSize.height;
        stats.put("stream_height", height);
        // Gives text such as "1920*1080".
        stats.put("Resolution", videoFrameSize.width + "*" + height);
    }
}
