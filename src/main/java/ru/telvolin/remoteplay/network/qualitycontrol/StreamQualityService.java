/*
 * Adapts stream quality to the frame rate the client actually receives. Once registered with the
 * EventBus by init, the handlers collect QualityMetric samples into a history list guarded by
 * listMutex and keep a state snapshot that they post whenever it changes. onWebRtcConnected must
 * run before any decision, because it sets streamStart. It then starts a 2-second loop on one
 * scheduler thread that prunes the history, compares recent fps with the target fps, and asks
 * StreamControlSignalSender to step quality down or up unless the policy is MANUAL. Two one-shot
 * tasks send a bandwidth-test result and a mute signal after 3 seconds.
 */
package ru.telvolin.remoteplay.network.qualitycontrol;

import android.util.Log;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.telvolin.remoteplay.network.qualitycontrol.model.ChangeFpsMessage;
import ru.telvolin.remoteplay.network.qualitycontrol.model.ChangeQualityPolicyMessage;
import ru.telvolin.remoteplay.network.qualitycontrol.model.ChangeQualityValueMessage;
import ru.telvolin.remoteplay.network.qualitycontrol.model.ChangeResolutionMessage;
import ru.telvolin.remoteplay.network.qualitycontrol.model.GotSoundMessage;
import ru.telvolin.remoteplay.network.qualitycontrol.model.QualityMetric;
import quality.QualityPolicy;
import quality.QualityValue;
import ru.telvolin.remoteplay.network.qualitycontrol.model.ReceivedStreamQuality;
import ru.telvolin.remoteplay.network.qualitycontrol.model.Resolution;
import ru.telvolin.remoteplay.network.qualitycontrol.model.StreamQualityRequest;
import ru.telvolin.remoteplay.network.qualitycontrol.model.StreamQualityResponse;

public class StreamQualityService {
    private static final long DECISION_MAKE_INTERVAL_MS = 2_000;
    /**
     * Samples younger than this form the "recent" window that decides most actions.
     */
    static final int REFERENCE_PERIOD_MS = 10_000;
    /**
     * Shared by both directions: after any sent step, no further step is allowed for 30 s.
     */
    static final int MINIMUM_QUALITY_CHANGE_INTERVAL_MS = 30_000;
    /**
     * Samples 100 s old or older are removed during the next decision pass.
     */
    static final int QUALITY_METRIC_ALIVE_TIME_MS = 100_000;
    /**
     * Any recent sample below target*0.8 (48 at 60 fps) blocks an increase.
     */
    static final float GOOD_FPS_FLOOR_FACTOR = 0.8f;
    static final float GOOD_FPS_AVERAGE_FACTOR = 0.85f;
    /**
     * A recent average at or below target*0.7 (42 at 60 fps) triggers a decrease.
     */
    static final float POOR_FPS_FACTOR = 0.7f;
    /**
     * A decrease is also triggered when the recent average falls below half of the 100-second
     * average.
     */
    static final float CRITICAL_DEGRADATION_FACTOR = 0.5f;
    /**
     * During the first 10 s after connection every decision returns NONE.
     */
    static final int STREAM_START_COOLDOWN_MS = 10_000;
    private static final String TAG = StreamQualityService.class.getSimpleName();

    /**
     * All three scheduled tasks share this one thread, so they never overlap each other, but
     * EventBus handlers run on other threads.
     */
    private final ScheduledExecutorService streamWatcher = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> decisionProcess;

    private Date streamStart = null;
    /**
     * Starting at the epoch means the first step is never held back by the minimum interval.
     */
    private Date lastQualityChange = new Date(0);

    /**
     * Appended by onQualityMetric and pruned by makeQualityDecision, always under listMutex.
     */
    private final LinkedList<QualityMetric> qualityHistory = new LinkedList<>();
    private final Object listMutex = new Object();

    private float targetFps;
    private QualityValue currentStreamQuality;
    private QualityPolicy currentQualityPolicy = QualityPolicy.MAX_QUALITY;
    private Resolution currentResolution;
    private List<Resolution> possibleResolutions;
    private final Set<Float> possibleFps = new HashSet<>(Arrays.asList(30f, 60f));
    /**
     * Only ever set to true, by onGotSoundMessage; read once by the 3-second mute task.
     */
    private boolean haveSound = false;

    public void init() {
        EventBus.getDefault().register(this);
    }

    public void onWebRtcConnected() {
        // Cancelling any previous loop means a reconnect does not leave two decision loops
        // running; resetting streamStart restarts the 10-second cooldown.
        if (decisionProcess != null) decisionProcess.cancel(false);
        streamStart = new Date();

        decisionProcess = streamWatcher.scheduleAtFixedRate(() -> {
            if (currentQualityPolicy != QualityPolicy.MANUAL) {
                Date now = new Date();
                QualityAction action = makeQualityDecision(now);
                // The LOW and ULTRA checks stop steps past either end of the scale;
                // lastQualityChange moves only when a signal is actually sent.
                if (action == QualityAction.DECREASE && currentStreamQuality != QualityValue.LOW) {
                    StreamControlSignalSender.decreaseQuality();
                    lastQualityChange = now;
                } else if (action == QualityAction.INCREASE && currentStreamQuality != QualityValue.ULTRA) {
                    StreamControlSignalSender.increaseQuality();
                    lastQualityChange = now;
                }
            }
        }, 0, DECISION_MAKE_INTERVAL_MS, TimeUnit.MILLISECONDS);

        // One-shot bandwidth report 3 s after connection, built from the samples gathered so far.
        streamWatcher.schedule(() -> {
            double fps = 0;
            double bitrateMbps = 0;
            long totalTime = 0;
            synchronized (listMutex) {
                int n = qualityHistory.size();
                if (n > 0) {
                    // median fps
                    fps = qualityHistory.stream().mapToDouble(QualityMetric::getFps).sorted()
                            .skip((n - 1) / 2).limit(2 - n % 2).average().orElse(0);
                    // For n=4 it skips 1 and keeps 2, averaging the 2nd and 3rd values; for n=5 it
                    // skips 2 and keeps 1, taking the 3rd.
                    QualityMetric lastQm = qualityHistory.getLast();
                    totalTime = lastQm.getDate().getTime() - streamStart.getTime();
                    // The last sample's cumulative bytes divided by milliseconds since streamStart
                    // gives bytes per ms; the 8*1000 factor turns this into bits per second, and
                    // the two 1024 divisions turn it into Mbit. For example, 3,000,000 bytes over
                    // 3000 ms gives about 7.63.
                    bitrateMbps = (double) lastQm.getBytesReceived() / totalTime * 8.0 * 1000.0 / 1024.0 / 1024.0;
                }
            }
            // Elapsed time is sent in whole seconds, truncated by integer division.
            StreamControlSignalSender.sendBandwidthTestResult(fps, bitrateMbps, totalTime / 1000);

        }, 3, TimeUnit.SECONDS);

        streamWatcher.schedule(() -> {
            if (!haveSound) {
                StreamControlSignalSender.sendDisableMute();
            }
        }, 3, TimeUnit.SECONDS);
    }

    public enum QualityAction {DECREASE, INCREASE, NONE}

    /**
     * Takes now as a parameter, so a caller can supply its own time; streamStart must already be
     * set.
     */
    QualityAction makeQualityDecision(Date now) {
        QualityAction action = QualityAction.NONE;
        if (now.getTime() - streamStart.getTime() < STREAM_START_COOLDOWN_MS) {
            return action;
        }
        // Reads targetFps once, so every comparison in this pass uses the same value even if
        // server stats change it meanwhile.
        float targetFpsRef = targetFps;
        float fpsSum = 0;
        float fpsMax = Float.MIN_VALUE;
        float fpsMin = Float.MAX_VALUE;
        float goodQualityFpsSum = 0;
        int goodQualityMetricsCount = 0;
        boolean fpsGoodInTimeframe = true;
        synchronized (listMutex) {
            Iterator<QualityMetric> it = qualityHistory.iterator();
            while (it.hasNext()) {
                QualityMetric q = it.next();
                if (now.getTime() - q.getDate().getTime() >= QUALITY_METRIC_ALIVE_TIME_MS) {
                    it.remove();
                    continue;
                }
                fpsSum += q.getFps();
                if (q.getFps() > fpsMax) fpsMax = q.getFps();
                if (q.getFps() < fpsMin) fpsMin = q.getFps();
                // metrics within the reference period
                boolean metricGoodQuality = (now.getTime() - q.getDate().getTime() < REFERENCE_PERIOD_MS);
                if (metricGoodQuality) {
                    goodQualityMetricsCount++;
                    goodQualityFpsSum += q.getFps();
                    if (fpsGoodInTimeframe && q.getFps() < targetFpsRef * GOOD_FPS_FLOOR_FACTOR) {
                        fpsGoodInTimeframe = false;
                    }
                }
            }
        }
        // With no recent sample, goodQualityAverage is 0/0, which is NaN. Every comparison with
        // NaN is false and goodQualityMetricsCount is 0, so the action stays NONE.
        float fpsAverage = fpsSum / qualityHistory.size();
        float goodQualityAverage = goodQualityFpsSum / goodQualityMetricsCount;
        Log.v(TAG, String.format("Autoquality: currentQuality:[%s] targetfps: [%d], fps in last %d seconds: [avg: %f, min: %f, max: %f], in last %d seconds: [avg: %f]",
                String.valueOf(currentStreamQuality), (int) targetFpsRef, QUALITY_METRIC_ALIVE_TIME_MS / 1000, fpsAverage, fpsMin, fpsMax, REFERENCE_PERIOD_MS / 1000, goodQualityAverage));

        // At target 60: decrease if the recent average is at most 42, or if the 100-second average
        // is 50 and the recent one is below 25. Increase needs every recent sample at 48 or above
        // and a 100-second average above 51.
        if (goodQualityAverage <= POOR_FPS_FACTOR * targetFpsRef || CRITICAL_DEGRADATION_FACTOR * fpsAverage > goodQualityAverage) {
            action = QualityAction.DECREASE;
        } else if (fpsGoodInTimeframe && goodQualityMetricsCount > 0 && fpsAverage > targetFpsRef * GOOD_FPS_AVERAGE_FACTOR) {
            action = QualityAction.INCREASE;
        }

        if (action.equals(QualityAction.INCREASE) && now.getTime() - lastQualityChange.getTime() < MINIMUM_QUALITY_CHANGE_INTERVAL_MS) {
            action = QualityAction.NONE;
        }
        if (action.equals(QualityAction.DECREASE) && now.getTime() - lastQualityChange.getTime() < MINIMUM_QUALITY_CHANGE_INTERVAL_MS) {
            action = QualityAction.NONE;
        }

        return action;
    }

    public void stop() {
        // Cancels only the periodic loop; the one-shot tasks are left alone.
        if (decisionProcess != null) decisionProcess.cancel(false);
        EventBus.getDefault().unregister(this);
    }

    public void setTargetFps(float targetFps) {
        this.targetFps = targetFps;
    }

    public void setCurrentStreamQuality(QualityValue currentStreamQuality) {
        this.currentStreamQuality = currentStreamQuality;
    }

    public void setCurrentQualityPolicy(QualityPolicy currentQualityPolicy) {
        this.currentQualityPolicy = currentQualityPolicy;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onQualityPolicyChangeMessage(ChangeQualityPolicyMessage msg) {
        // Each state-changing handler takes a snapshot before and after the update and posts a
        // response only when the two are not equal.
        StreamQualityResponse oldState = getStateResponse();

        setCurrentQualityPolicy(msg.getNewQualityPolicy());

        if (!getStateResponse().equals(oldState)) reportState();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onQualityMetric(QualityMetric qm) {
        StreamQualityResponse oldState = getStateResponse();

        synchronized (listMutex) {
            qualityHistory.add(qm);
        }

        // A sample without a resolution keeps the last known one.
        if (qm.getResolution() != null) {
            currentResolution = qm.getResolution();
        }

        if (!getStateResponse().equals(oldState)) reportState();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onServerStatsReceive(ReceivedStreamQuality sq) {
        StreamQualityResponse oldState = getStateResponse();

        setTargetFps(sq.getTargetFps());
        // The resolution list is replaced even when null, while a null current quality keeps the
        // previous value.
        possibleResolutions = sq.getPossibleResolutions();
        if (sq.getCurrentQuality() != null) {
            setCurrentStreamQuality(sq.getCurrentQuality());
        }

        if (!getStateResponse().equals(oldState)) reportState();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onQualityRequest(StreamQualityRequest qr) {
        // Posts the current state unconditionally, even if nothing changed.
        reportState();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onChangeQualityValueMessage(ChangeQualityValueMessage msg) {
        // User choices go straight to the signal sender without changing local state here.
        StreamControlSignalSender.setQuality(msg.getValue());
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onChangeResolutionMessage(ChangeResolutionMessage msg) {
        StreamControlSignalSender.setResolution(msg.getPreset());
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onChangeFpsMessage(ChangeFpsMessage msg) {
        StreamControlSignalSender.setFps(msg.getValue());
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onGotSoundMessage(GotSoundMessage msg) {
        haveSound = true;
    }

    private void reportState() {
        EventBus.getDefault().post(getStateResponse());
    }

    /**
     * Builds a fresh snapshot from the current fields on every call.
     */
    private StreamQualityResponse getStateResponse() {
        return new StreamQualityResponse(
                currentQualityPolicy,
                currentResolution,
                currentStreamQuality,
                targetFps,
                possibleResolutions,
                possibleFps
        );
    }
}
