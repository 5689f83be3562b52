/*
 * Runnable whose kind picks one of three jobs on QualityController state. Kind 0 adjusts quality
 * automatically from recent fps samples. Kind 1 sends bandwidth test results. Any other kind
 * unmutes the stream unless a SoundMessage arrived. Kinds 0 and 1 read samples only while holding
 * the controller's lock. Kind 0 sends degrade or enhance commands and records the time in
 * lastChange, which limits how often changes can happen.
 */
package app.quality;

import android.util.Log;

import java.util.Date;
import java.util.Iterator;

import app.mapping.ViewUtils;

import org.json.JSONObject;

import app.webrtc.MessageSender;

import quality.QualityMetric;
import quality.QualityPolicy;
import quality.QualityValue;

import app.utils.BitUtils;

/**
 * Periodic quality work, selected by {@code kind}: 0 adjusts the stream quality automatically,
 * 1 reports bandwidth test results, any other value unmutes the stream if no sound arrived.
 */
public final class QualityTask implements Runnable {
    public final int kind;
    public final QualityController controller;

    public QualityTask(QualityController qualityController, int i) {
        this.kind = i;
        this.controller = qualityController;
    }

    @Override
    public final void run() {
        QualityController qualityController = this.controller;
        switch (kind) {
            case 0: {
                // Under the manual policy, automatic adjustment is skipped entirely.
                if (qualityController.policy != QualityPolicy.MANUAL) {
                    Date date = new Date();
                    // The decision defaults to 3 (keep), which is also the result during the first
                    // 10 seconds after testStart.
                    int i = 3;
                    if (date.getTime() - qualityController.testStart.getTime() >= 10000) {
                        int i2 = 0;
                        boolean z = true;
                        float f2 = 0.0f;
                        // Float.MIN_VALUE is the smallest positive float, so any positive fps
                        // replaces this starting maximum.
                        float f3 = Float.MIN_VALUE;
                        float f4 = Float.MAX_VALUE;
                        float f5 = 0.0f;
                        synchronized (qualityController.lock) {
                            Iterator<QualityMetric> it = qualityController.samples.iterator();
                            while (it.hasNext()) {
                                QualityMetric next = it.next();
                                // Samples 100 seconds old or more are removed for good. The rest
                                // count toward the long-window sum, minimum and maximum.
                                if (date.getTime() - next.date.getTime() >= 100000) {
                                    it.remove();
                                } else {
                                    f2 += next.fps;
                                    if (next.fps > f3) {
                                        f3 = next.fps;
                                    }
                                    if (next.fps < f4) {
                                        f4 = next.fps;
                                    }
                                    // Samples under 10 seconds old also make up the recent window.
                                    // z stays true only if every recent sample reaches 80% of
                                    // targetFps.
                                    if (date.getTime() - next.date.getTime() < 10000) {
                                        i2++;
                                        f5 += next.fps;
                                        if (z && next.fps < qualityController.targetFps * 0.8f) {
                                            z = false;
                                        }
                                    }
                                }
                            }
                        }
                        // samples.size() here counts only the samples left after pruning. With no
                        // samples at all, both averages are NaN, every comparison below is false,
                        // and the decision is keep.
                        float size = f2 / qualityController.samples.size();
                        // If no sample is recent, i2 is 0 and f6 is NaN. That makes degrade
                        // impossible, and i2 > 0 blocks enhance, so the decision is keep.
                        float f6 = f5 / i2;
                        Object[] objArr = new Object[8];

                        objArr[0] = String.valueOf(qualityController.currentQuality);
                        objArr[1] = Integer.valueOf((int) qualityController.targetFps);
                        // The constants 100 and 10 are the window lengths in seconds, as the log
                        // text says.
                        objArr[2] = 100;
                        objArr[3] = Float.valueOf(size);
                        objArr[4] = Float.valueOf(f4);
                        objArr[5] = Float.valueOf(f3);
                        objArr[6] = 10;
                        objArr[7] = Float.valueOf(f6);

                        Log.v("d", String.format("Autoquality: currentQuality:[%s] targetfps: [%d], fps in last %d seconds: [avg: %f, min: %f, max: %f], in last %d seconds: [avg: %f]", objArr));
                        // 1 = degrade, 2 = enhance, 3 = keep
                        int i3 = f6 <= qualityController.targetFps * 0.7f || size * 0.5f > f6 ? 1 : (z && i2 > 0 && size > qualityController.targetFps * 0.85f) ? 2 : 3;
                        // A result of enhance within 30 seconds of lastChange is turned into keep.
                        if (BitUtils.matches(i3, 2) && date.getTime() - qualityController.lastChange.getTime() < 30000) {
                            i3 = 3;
                        }
                        // A result of degrade within 30 seconds of lastChange is discarded, so i
                        // stays 3 (keep).
                        if (!BitUtils.matches(i3, 1) || date.getTime() - qualityController.lastChange.getTime() >= 30000) {
                            i = i3;
                        }
                    }
                    // No command is sent when quality is already at the matching limit. lastChange
                    // moves only when a command is actually sent.
                    if (i == 1 && qualityController.currentQuality != QualityValue.LOW) {
                        JSONObject jSONObject = new JSONObject();
                        ViewUtils.put(jSONObject, "id", "degradequality");
                        MessageSender.send(jSONObject);
                        qualityController.lastChange = date;
                    } else if (i == 2 && qualityController.currentQuality != QualityValue.ULTRA) {
                        JSONObject jSONObject2 = new JSONObject();
                        ViewUtils.put(jSONObject2, "id", "enhancequality");
                        MessageSender.send(jSONObject2);
                        qualityController.lastChange = date;
                    }
                }
                return;
            }
            case 1: {
                double d;
                long j;
                double d2;
                synchronized (qualityController.lock) {
                    int size2 = qualityController.samples.size();
                    d = 0.0d;
                    if (size2 > 0) {
                        // median of the recorded fps values
                        d = qualityController.samples.stream().mapToDouble(new FpsMapper()).sorted().skip((size2 - 1) / 2).limit(2 - (size2 % 2)).average().orElse(0.0d);
                        QualityMetric qualityMetric = qualityController.samples.getLast();
                        // Measured from testStart to the last sample's time, so testStart must be
                        // set before this runs.
                        j = qualityMetric.date.getTime() - qualityController.testStart.getTime();
                        // The last sample's bytesReceived is divided in double by milliseconds
                        // since testStart, then converted to MBit/s.
                        d2 = (double) qualityMetric.bytesReceived / j * 8.0d * 1000.0d / 1024.0d / 1024.0d;
                    } else {
                        // With no samples, the report sends fps 0, bitrate 0.0 and interval 0.
                        j = 0;
                        d2 = 0.0d;
                    }
                }
                // Integer division truncates, so 12,750 ms is reported as 12.
                long seconds = j / 1000;
                JSONObject jSONObject3 = new JSONObject();
                ViewUtils.put(jSONObject3, "id", "bandwidth_test_results");
                // The median is truncated to an int, so 59.5 is sent as 59.
                ViewUtils.put(jSONObject3, "fps", Double.valueOf(d).intValue());
                ViewUtils.put(jSONObject3, "bitrate", d2);
                ViewUtils.put(jSONObject3, "interval", seconds);
                MessageSender.send(jSONObject3);
                return;
            }
            default:
                // muted is set by QualityController when a SoundMessage arrives. In that case the
                // unmute command is skipped.
                if (!qualityController.muted) {
                    JSONObject jSONObject4 = new JSONObject();
                    ViewUtils.put(jSONObject4, "id", "set_mute");
                    ViewUtils.put(jSONObject4, "value", Boolean.FALSE);
                    MessageSender.send(jSONObject4);
                }
                return;
        }
    }
}
