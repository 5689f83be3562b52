/*
 * Collects stream quality statistics from the server's JSON, from WebRTC inbound stats and from
 * received-byte samples into one shared key/value map. The map is read in two ways: as a
 * fixed-order text report for display, or as a map of raw values for the server. Each server or
 * WebRTC merge posts a fresh display report on the default EventBus. The `init` call registers the
 * monitor so that it answers report requests and receives byte samples. `deinit` undoes that
 * registration.
 */
package ru.telvolin.remoteplay.network.qualitycontrol;

import java.text.DecimalFormat;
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
import org.webrtc.RTCStats;

import ru.telvolin.remoteplay.network.qualitycontrol.model.QualityMetric;
import ru.telvolin.remoteplay.network.qualitycontrol.model.QualityMonitorReport;
import ru.telvolin.remoteplay.network.qualitycontrol.model.QualityMonitorRequest;

public class QualityMonitor {
  private static final DecimalFormat bitrateFormat = new DecimalFormat("#.##");
  /**
   * Latest value for every metric name, overwritten by each merge; keys absent so far read as
   * null.
   */
  private final Map<String, Object> stats = new HashMap<>();
  /**
   * Width of the sliding window of byte samples used to average the received bitrate.
   */
  private static final long BITRATE_AVG_TIME_MS = 3000;
  private final LinkedList<QualityMetric> qualityHistory = new LinkedList<>();
  /**
   * Lock guarding `qualityHistory`; `stats` itself is written outside it.
   */
  private final Object listMutex = new Object();

  public static final String NAME_PING = "Ping";
  public static final String NAME_DECODED_FPS = "decode_fps";
  public static final String NAME_SERVER_FPS = "grab_fps";
  public static final String NAME_GRABBER = "grabber";
  public static final String NAME_QUEUE_FPS = "queue_fps";
  public static final String NAME_TARGET_BITRATE = "Target BitRate";
  public static final String NAME_GRAB = "Grab";
  public static final String NAME_ENCODE = "Encode";
  public static final String NAME_SEND_VIDEO = "Send Video";
  public static final String NAME_SEND_AUDIO = "Send Audio";
  public static final String NAME_ENCODER = "encoder";
  public static final String NAME_PRESET = "stream_quality";
  public static final String NAME_CANDIDATE_TYPE = "Candidate type";
  public static final String NAME_RENDER_FPS = "Render FPS";
  public static final String NAME_AVERAGE_RENDER_TIME = "Average render time";
  public static final String NAME_RESOLUTION = "Resolution";
  public static final String NAME_FRAMES_DROPPED = "frames_dropped";
  public static final String NAME_PACKETS_LOST = "packetsLost";
  public static final String NAME_NACK_COUNT = "nackCount";
  public static final String NAME_LAST_JITTER = "lastJitter";
  public static final String NAME_RECEIVED_BITRATE = "Received bitrate";
  public static final String NAME_RAW_STREAM_WIDTH = "stream_width";
  public static final String NAME_RAW_STREAM_HEIGHT = "stream_height";
  public static final String NAME_RAW_RECEIVE_BITRATE = "receive_bitrate";
  public static final String NAME_RAW_RENDER_FPS = "render_fps";
  public static final String NAME_RAW_RENDER_TIME_MS = "renderTimeMs";
  public static final String NAME_RAW_DECODE_TIME_MS = "decodeTimeMs";
  public static final String NAME_RAW_FRAMES_DECODED = "frames_decoded";
  public static final String NAME_RAW_TARGET_BITRATE = "target_bitrate";

  /**
   * Fixed order of lines in the text report; a key with no value yet prints as "null".
   */
  private static final List<String> displayLabels = Arrays.asList(
      NAME_PING,
      NAME_DECODED_FPS,
      NAME_SERVER_FPS,
      NAME_QUEUE_FPS,
      NAME_TARGET_BITRATE,
      NAME_GRAB,
      NAME_ENCODE,
      NAME_RESOLUTION,
      NAME_SEND_VIDEO,
      NAME_SEND_AUDIO,
      NAME_FRAMES_DROPPED,
      NAME_PACKETS_LOST,
      NAME_NACK_COUNT,
      NAME_LAST_JITTER,
      NAME_ENCODER,
      NAME_PRESET,
      NAME_CANDIDATE_TYPE,
      NAME_RENDER_FPS,
      NAME_AVERAGE_RENDER_TIME,
      NAME_RECEIVED_BITRATE
  );

  /**
   * Keys copied into the server report, mostly raw numbers rather than formatted strings.
   */
  private static final List<String> reportLabels = Arrays.asList(
      NAME_RAW_STREAM_WIDTH,
      NAME_RAW_STREAM_HEIGHT,
      NAME_RAW_RECEIVE_BITRATE,
      NAME_RAW_RENDER_FPS,
      NAME_FRAMES_DROPPED,
      NAME_RAW_FRAMES_DECODED,
      NAME_DECODED_FPS,
      NAME_GRABBER,
      NAME_ENCODER,
      NAME_RAW_TARGET_BITRATE,
      NAME_SERVER_FPS,
      NAME_QUEUE_FPS,
      NAME_PRESET
  );

  public void init() {
    EventBus.getDefault().register(this);
  }

  public void deinit() {
    EventBus.getDefault().unregister(this);
  }

  /**
   * Each lookup throws JSONException if its field is missing or of the wrong type. Values put
   * before the failing field stay in `stats`, and no report is posted.
   */
  public void mergeServerStats(JSONObject serverStats) {
    try {
      stats.put(NAME_PING, serverStats.getString("ping") + " ms");
      stats.put(NAME_SERVER_FPS, serverStats.getDouble("serverfps"));
      stats.put(NAME_GRABBER, serverStats.getString("grabber_name"));
      stats.put(NAME_QUEUE_FPS, serverStats.getDouble("serverqueuefps"));
      // Bits per second divided by 1024 twice; for example, 10485760 becomes "10 MBit/s" with at
      // most two decimals.
      stats.put(NAME_TARGET_BITRATE,
          bitrateFormat.format(serverStats.getDouble("target_bitrate") / 1024 / 1024) + " MBit/s");
      stats.put(NAME_RAW_TARGET_BITRATE, serverStats.getDouble("target_bitrate") / 1024 / 1024);
      stats.put(NAME_GRAB, serverStats.getDouble("grab") + " ms");
      stats.put(NAME_ENCODE, serverStats.getDouble("encodefull") + " ms");
      stats.put(NAME_SEND_VIDEO, serverStats.getDouble("sendsamples_video") + " ms");
      stats.put(NAME_SEND_AUDIO, serverStats.getDouble("sendsamples_audio") + " ms");
      stats.put(NAME_ENCODER, serverStats.getString("manufacturer"));
      stats.put(NAME_PRESET, serverStats.getString("preset"));
      EventBus.getDefault().post(new QualityMonitorReport(getDisplayReport()));
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public void mergeWebRtcStats(RTCStats webrtcStats) {
    // A member missing from the stats gives a null value; the resolution then reads "null*null".
    stats.put(NAME_DECODED_FPS, webrtcStats.getMembers().get("framesPerSecond"));
    stats.put(NAME_RESOLUTION, webrtcStats.getMembers().get("frameWidth") + "*" + webrtcStats.getMembers().get("frameHeight"));
    stats.put(NAME_RAW_STREAM_WIDTH, webrtcStats.getMembers().get("frameWidth"));
    stats.put(NAME_RAW_STREAM_HEIGHT, webrtcStats.getMembers().get("frameHeight"));
    stats.put(NAME_FRAMES_DROPPED, webrtcStats.getMembers().get("framesDropped"));
    stats.put(NAME_PACKETS_LOST, webrtcStats.getMembers().get("packetsLost"));
    stats.put(NAME_NACK_COUNT, webrtcStats.getMembers().get("nackCount"));
    stats.put(NAME_LAST_JITTER, webrtcStats.getMembers().get("jitter") + " sec");
    stats.put(NAME_RAW_FRAMES_DECODED, webrtcStats.getMembers().get("framesDecoded"));
    EventBus.getDefault().post(new QualityMonitorReport(getDisplayReport()));
  }

  /**
   * Joins one "name: value" line per display label, in the order of `displayLabels`.
   */
  public String getDisplayReport() {
    return displayLabels.stream()
        .map(key -> key + ": " + stats.get(key))
        .collect(Collectors.joining("\n"));
  }

  /**
   * Builds a new map on each call, so callers can change it without touching `stats`.
   */
  public Map<String, Object> getServerReport() {
    Map<String, Object> report = new HashMap<>();

    reportLabels.forEach(key -> report.put(key, stats.get(key)));

    return report;
  }

  /**
   * With BACKGROUND mode, EventBus delivers this off the main thread, so the reply is posted from
   * that thread.
   */
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onRequest(QualityMonitorRequest request) {
    EventBus.getDefault().post(new QualityMonitorReport(getDisplayReport()));
  }

  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onQualityMetric(QualityMetric qualityMetric) {
    synchronized (listMutex) {
      qualityHistory.add(qualityMetric);

      // Drops samples that are at least 3000 ms older than the new one; the new sample has age 0,
      // so it always stays.
      qualityHistory.removeIf(m -> qualityMetric.getDate().getTime() - m.getDate().getTime() >= BITRATE_AVG_TIME_MS);

      // A single sample has no interval to measure, so the bitrate is left at its previous value.
      if (qualityHistory.size() > 1) {
        // Samples are appended in arrival order, so index 0 is the oldest one kept.
        QualityMetric old = qualityHistory.get(0);
        long timeDiffMs = qualityMetric.getDate().getTime() - old.getDate().getTime();
        // Example: 1500000 more bytes over 2000 ms gives 8*1500000/2000*1000 = 6000000 bit/s,
        // which is about 5.72 MBit/sec after dividing by 1024 twice.
        double videoBitrateMbitPerSec = 8d * (qualityMetric.getBytesReceived() - old.getBytesReceived()) / timeDiffMs * 1000 / 1024 / 1024;
        stats.put(NAME_RECEIVED_BITRATE, bitrateFormat.format(videoBitrateMbitPerSec) + " MBit/sec");
        stats.put(NAME_RAW_RECEIVE_BITRATE, videoBitrateMbitPerSec);
      }

    }
  }

  /**
   * Stored only; it shows up in the next display report that is built.
   */
  public void setCandidateType(String s) {
    stats.put(NAME_CANDIDATE_TYPE, s);
  }

}
