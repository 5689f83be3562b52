/*
 * Tracks streaming quality state and turns EventBus requests into JSON commands sent through
 * MessageSender. Every handler runs on EventBus's background thread. Handlers that change state
 * take a buildQualityState snapshot first and post a fresh StreamQualityResponse only when the
 * state differs afterwards, so listeners are not told about changes that did nothing. QualityTask
 * reads policy, targetFps, currentQuality, testStart, lastChange, muted and samples from here,
 * locks on lock while touching samples, and writes lastChange after it sends a quality command.
 */
package app.quality;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import app.mapping.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.webrtc.MessageSender;

import quality.ChangeFpsMessage;
import quality.ChangeQualityPolicyMessage;
import quality.ChangeQualityValueMessage;
import quality.ChangeResolutionMessage;
import quality.FrameSizeValue;
import quality.QualityMetric;
import quality.QualityPolicy;
import quality.QualityPolicyRequest;
import quality.QualityValue;
import quality.ReceivedStreamQuality;
import quality.SoundMessage;
import quality.StreamQualityResponse;

import app.remoteplay.VideoFrameSizeMessage;

public final class QualityController {
    public ScheduledFuture autoQualityTask;
    public QualityValue currentQuality;
    public FrameSizeValue lastFrameSize;
    public boolean muted = false;
    public float targetFps;
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * QualityTask dereferences this for its warm-up and bandwidth timing, so it must be assigned
     * before QualityTask kinds 0 or 1 run.
     */
    public Date testStart = null;
    /**
     * Starting at the epoch means the first automatic change is never held back by QualityTask's
     * 30-second cooldown.
     */
    public Date lastChange = new Date(0);
    /**
     * Shared with QualityTask, which prunes and reads it. Every access must hold lock.
     */
    public final LinkedList<QualityMetric> samples = new LinkedList<>();
    public final Object lock = new Object();
    public QualityPolicy policy = QualityPolicy.MAX_QUALITY;

    /**
     * Always {30, 60}. It goes out unchanged in every StreamQualityResponse.
     */
    public final HashSet<Float> allowedFpsValues = new HashSet<>(Arrays.asList(30.0f, 60.0f));

    public ArrayList serverFpsList;

    /**
     * Its equality is used to detect changes, so any field added to the response must come from
     * the state compared here.
     */
    public final StreamQualityResponse buildQualityState() {
        return new StreamQualityResponse(this.policy, this.lastFrameSize, this.currentQuality, this.targetFps, this.serverFpsList, this.allowedFpsValues);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onChangeFpsMessage(ChangeFpsMessage changeFps) {
        // The cast truncates toward zero, so 59.9 is sent as 59.
        int fps = (int) changeFps.fps;
        JSONObject jSONObject = new JSONObject();
        ViewUtils.put(jSONObject, "id", "set_fps");
        ViewUtils.put(jSONObject, "fps", fps);
        MessageSender.send(jSONObject);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onChangeQualityValueMessage(ChangeQualityValueMessage changeQuality) {
        String messageType;
        QualityValue qualityValue = changeQuality.value;
        // Ordinals 0 to 3 map, in order, to the low, mid, high and ultra message ids. Any other
        // ordinal logs a warning and sends nothing.
        int ordinal = qualityValue.ordinal();
        if (ordinal == 0) {
            messageType = "set_lowquality";
        } else if (ordinal == 1) {
            messageType = "set_midquality";
        } else if (ordinal == 2) {
            messageType = "set_highquality";
        } else if (ordinal != 3) {
            Log.w("a.a", "Quality value cannot be set: " + qualityValue.name());
            return;
        } else {
            messageType = "set_ultraquality";
        }
        JSONObject jSONObject = new JSONObject();
        ViewUtils.put(jSONObject, "id", messageType);
        MessageSender.send(jSONObject);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onChangeResolutionMessage(ChangeResolutionMessage changeResolution) {
        int scale = changeResolution.preset;
        JSONObject jSONObject = new JSONObject();
        ViewUtils.put(jSONObject, "id", "apply_scale");
        ViewUtils.put(jSONObject, "preset", scale);
        // Preset 0 means scaling is off. For example, preset 2 sends
        // {"id":"apply_scale","preset":2,"enabled":true}.
        ViewUtils.put(jSONObject, "enabled", scale != 0);
        MessageSender.send(jSONObject);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onGotSoundMessage(SoundMessage soundMessage) {
        // Once set, this is never cleared here. It stops QualityTask's unmute command from being
        // sent.
        this.muted = true;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onQualityMetric(QualityMetric qualityMetric) {
        StreamQualityResponse buildQualityState = buildQualityState();
        // The lock keeps this add from overlapping QualityTask's iteration and removal.
        synchronized (this.lock) {
            this.samples.add(qualityMetric);
        }
        if (!buildQualityState().equals(buildQualityState)) {
            EventBus.getDefault().post(buildQualityState());
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onQualityPolicyChangeMessage(ChangeQualityPolicyMessage changeQualityPolicy) {
        StreamQualityResponse buildQualityState = buildQualityState();
        this.policy = changeQualityPolicy.newQualityPolicy;
        if (!buildQualityState().equals(buildQualityState)) {
            EventBus.getDefault().post(buildQualityState());
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onQualityRequest(QualityPolicyRequest qualityPolicyRequest) {
        EventBus.getDefault().post(buildQualityState());
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onServerStatsReceive(ReceivedStreamQuality receivedStreamQuality) {
        StreamQualityResponse buildQualityState = buildQualityState();
        this.targetFps = receivedStreamQuality.targetFps;
        this.serverFpsList = receivedStreamQuality.possibleResolutions;
        QualityValue qualityValue = receivedStreamQuality.currentQuality;
        // A null quality in the server stats keeps the previous value instead of clearing it.
        if (qualityValue != null) {
            this.currentQuality = qualityValue;
        }
        if (!buildQualityState().equals(buildQualityState)) {
            EventBus.getDefault().post(buildQualityState());
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onVideoFrameSize(VideoFrameSizeMessage videoFrameSize) {
        FrameSizeValue frameSizeValue = new FrameSizeValue(videoFrameSize.width, videoFrameSize.height);
        FrameSizeValue frameSizeValue2 = this.lastFrameSize;
        // A post happens on the first frame size and on each real change, not on repeats of the
        // same size.
        if (frameSizeValue2 == null || !frameSizeValue2.equals(frameSizeValue)) {
            this.lastFrameSize = new FrameSizeValue(videoFrameSize.width, videoFrameSize.height);
            EventBus.getDefault().post(buildQualityState());
        }
    }
}
