/*
 * Sends stream-control commands to the remote side as small JSON objects over the peer
 * connection's data channel. Each static method builds a fresh object whose "id" names the
 * command, adds that command's parameters, and sends it through
 * `PeerConnectionClient.sendOnDatachannel`. Nothing is held between calls.
 */
package ru.telvolin.remoteplay.network.qualitycontrol;

import android.util.Log;

import org.json.JSONObject;

import ru.telvolin.remoteplay.network.PeerConnectionClient;
import quality.QualityValue;
import ru.telvolin.remoteplay.util.JSONUtils;

public class StreamControlSignalSender {
  private static final String TAG = StreamControlSignalSender.class.getName();

  private static final String ID_SET_ULTRA_QUALITY = "set_ultraquality";
  private static final String ID_SET_HIGH_QUALITY = "set_highquality";
  private static final String ID_SET_MID_QUALITY = "set_midquality";
  private static final String ID_SET_LOW_QUALITY = "set_lowquality";

  private static final String ID_DECREASE_QUALITY = "degradequality";
  private static final String ID_INCREASE_QUALITY = "enhancequality";

  private static final String ID_NEW_RESOLUTION = "apply_scale";

  private static final String ID_SET_FPS = "set_fps";

  private static final String ID_SET_MUTE = "set_mute";

  private static final String ID_BANDWIDTH = "bandwidth_test_results";

  /**
   * Maps each of the four quality levels to its own command id.
   */
  public static void setQuality(QualityValue qualityValue) {
    String id;
    switch (qualityValue) {
      case ULTRA:
        id = ID_SET_ULTRA_QUALITY;
        break;
      case HIGH:
        id = ID_SET_HIGH_QUALITY;
        break;
      case MID:
        id = ID_SET_MID_QUALITY;
        break;
      case LOW:
        id = ID_SET_LOW_QUALITY;
        break;
      // Any other enum value only logs a warning and sends nothing.
      default:
        Log.w(TAG, "Quality value cannot be set: " + qualityValue.name());
        return;
    }

    JSONObject jsonObject = new JSONObject();
    JSONUtils.jsonPut(jsonObject, "id", id);
    PeerConnectionClient.sendOnDatachannel(jsonObject);
  }

  public static void decreaseQuality() {
    JSONObject jsonObject = new JSONObject();
    JSONUtils.jsonPut(jsonObject, "id", ID_DECREASE_QUALITY);
    PeerConnectionClient.sendOnDatachannel(jsonObject);
  }

  public static void increaseQuality() {
    JSONObject jsonObject = new JSONObject();
    JSONUtils.jsonPut(jsonObject, "id", ID_INCREASE_QUALITY);
    PeerConnectionClient.sendOnDatachannel(jsonObject);
  }

  /**
   * A preset of 0 is sent with "enabled" false, and any other preset with true; the preset number
   * itself is always included.
   */
  public static void setResolution(int preset) {
    JSONObject jsonObject = new JSONObject();
    JSONUtils.jsonPut(jsonObject, "id", ID_NEW_RESOLUTION);
    JSONUtils.jsonPut(jsonObject, "preset", preset);
    JSONUtils.jsonPut(jsonObject, "enabled", preset != 0);
    PeerConnectionClient.sendOnDatachannel(jsonObject);
  }

  public static void setFps(float fps) {
    JSONObject jsonObject = new JSONObject();
    JSONUtils.jsonPut(jsonObject, "id", ID_SET_FPS);
    // The cast truncates toward zero, so 59.9 is sent as 59.
    JSONUtils.jsonPut(jsonObject, "fps", (int) fps);
    PeerConnectionClient.sendOnDatachannel(jsonObject);
  }

  /**
   * The fps is truncated to an int, while the bitrate keeps its fraction; the interval is passed
   * through unchanged.
   */
  public static void sendBandwidthTestResult(double avgFps, double avgBitrate, long interval) {
    JSONObject jsonObject = new JSONObject();
    JSONUtils.jsonPut(jsonObject, "id", ID_BANDWIDTH);
    JSONUtils.jsonPut(jsonObject, "fps", (int) avgFps);
    JSONUtils.jsonPut(jsonObject, "bitrate", avgBitrate);
    JSONUtils.jsonPut(jsonObject, "interval", interval);
    PeerConnectionClient.sendOnDatachannel(jsonObject);
  }

  /**
   * Always sends the value false; no method here sends true.
   */
  public static void sendDisableMute() {
    JSONObject json = new JSONObject();
    JSONUtils.jsonPut(json, "id", ID_SET_MUTE);
    JSONUtils.jsonPut(json, "value", false);
    PeerConnectionClient.sendOnDatachannel(json);
  }
}
