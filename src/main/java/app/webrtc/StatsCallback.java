/*
 * Reads WebRTC stats reports for a MessageSender and also tears the sender down. onStatsDelivered
 * finds the inbound video entry and records candidate type, packet loss, NACK and decoded-frame
 * counts in the quality monitor. It then posts a text report and a metric holding decode rate and
 * bytes received. It posts a sound message once the inbound audio level first rises above zero.
 * close disposes the channel, connection and factory, unregisters bus listeners, stops tracing,
 * and then completes the emitter unless it was already disposed. Reports delivered while the
 * sender is closing are ignored.
 */
package app.webrtc;

import android.util.Log;

import bus.MessageBus;
import disposal.DisposalState;
import emitters.CompletionEmitter;
import listeners.StreamListener;
import mapping.EnumMapper;
import quality.QualityMetric;
import quality.QualityMonitorReport;
import quality.SoundMessage;
import app.quality.QualityController;
import app.quality.QualityMonitor;
import resources.Releasable;

import java.math.BigInteger;
import java.util.Date;
import java.util.HashMap;
import java.util.Optional;
import java.util.concurrent.Future;

import org.webrtc.DataChannel;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RTCStats;
import org.webrtc.RTCStatsCollectorCallback;
import org.webrtc.RTCStatsReport;

public final class StatsCallback implements RTCStatsCollectorCallback {
    public final MessageSender owner;

    public StatsCallback(MessageSender messageSender) {
        this.owner = messageSender;
    }

    /**
     * Teardown runs in a fixed order: timer, data channel, peer connection, quality task and
     * listeners, sinks, factory, then tracing. The connection is disposed before the factory that
     * created it.
     */
    public void close(CompletionEmitter emitter) {
        Future future;
        Releasable releasable;
        MessageSender messageSender = this.owner;
        PeerConnectionFactory peerConnectionFactory2 = messageSender.factory;
        if (peerConnectionFactory2 != null) {
            messageSender.settings.getClass();
        }
        Log.d("PCRTCClient", "Closing peer connection.");
        // The sender's timer is stopped before anything is disposed.
        messageSender.timer.cancel();
        // The data channel field is static, so clearing it affects every sender, and the next
        // onDataChannel can store a new channel.
        DataChannel dataChannel = MessageSender.dataChannel;
        if (dataChannel != null) {
            dataChannel.dispose();
            MessageSender.dataChannel = null;
        }
        PeerConnection peerConnection = messageSender.peerConnection;
        if (peerConnection != null) {
            peerConnection.dispose();
            messageSender.peerConnection = null;
        }
        Log.d("PCRTCClient", "Closing audio source.");
        Log.d("PCRTCClient", "Closing video source.");
        QualityController qualityController = messageSender.qualityController;
        // The auto-quality task is cancelled without interrupting a run already in progress.
        if (!(qualityController == null || (future = qualityController.autoQualityTask) == null)) {
            future.cancel(false);
        }
        // Each listener is unregistered from the bus before its field is cleared, so no further
        // posted events reach it.
        if (qualityController != null) {
            MessageBus.getDefault().unregister(qualityController);
            messageSender.qualityController = null;
        }
        QualityMonitor qualityMonitor = messageSender.qualityMonitor;
        if (qualityMonitor != null) {
            MessageBus.getDefault().unregister(qualityMonitor);
            messageSender.qualityMonitor = null;
        }
        StreamListener streamListener = messageSender.streamListener;
        if (streamListener != null) {
            MessageBus.getDefault().unregister(streamListener);
            messageSender.streamListener = null;
        }
        messageSender.remoteSinks = null;
        Log.d("PCRTCClient", "Closing peer connection factory.");
        PeerConnectionFactory peerConnectionFactory3 = messageSender.factory;
        if (peerConnectionFactory3 != null) {
            peerConnectionFactory3.dispose();
            messageSender.factory = null;
        }
        Log.d("PCRTCClient", "Closing peer connection done.");
        messageSender.options.getClass();
        PeerConnectionFactory.stopInternalTracingCapture();
        PeerConnectionFactory.shutdownInternalTracer();
        // Swapping in DISPOSED makes completion happen at most once; a second close, or a dispose
        // that already set DISPOSED, skips onComplete.
        Object obj = emitter.get();
        DisposalState disposed = DisposalState.DISPOSED;
        if (obj != disposed && (releasable = (Releasable) emitter.getAndSet(disposed)) != disposed) {
            try {
                // onComplete runs first, and finally ensures that the previously held resource is
                // disposed even if onComplete throws.
                emitter.downstream.onComplete();
            } finally {
                if (releasable != null) {
                    releasable.dispose();
                }
            }
        }
    }

    public void onStatsDelivered(RTCStatsReport rTCStatsReport) {
        Optional optional;
        // -1 stands in for either metric when its member is missing or not a Number.
        Float fallback = Float.valueOf(-1.0f);
        MessageSender messageSender = this.owner;
        if (!messageSender.closing) {
            // Filter kind 3 keeps entries whose key contains RTCInboundRTPVideoStream, and the
            // first match is used as an RTCStats. Without such an entry the video block is
            // skipped, but the audio check below still runs.
            Optional findFirst = rTCStatsReport.getStatsMap().entrySet().stream().filter(new StatsFilter(3)).map(new EnumMapper(5)).findFirst();
            if (findFirst.isPresent()) {
                RTCStats rTCStats = (RTCStats) findFirst.get();
                // Candidate type is found by following ids: the transport entry gives
                // selectedCandidatePairId, the pair gives localCandidateId, and that candidate
                // gives candidateType. Any missing link leaves the previous Candidate type value
                // in place.
                Optional findFirst2 = rTCStatsReport.getStatsMap().entrySet().stream().filter(new StatsFilter(1)).map(new EnumMapper(5)).findFirst();
                if (findFirst2.isPresent()) {
                    String obj = (String) ((RTCStats) findFirst2.get()).getMembers().get("selectedCandidatePairId");
                    if (obj != null) {
                        RTCStats rTCStats2 = (RTCStats) rTCStatsReport.getStatsMap().get(obj);
                        if (rTCStats2 != null) {
                            String obj2 = (String) rTCStats2.getMembers().get("localCandidateId");
                            if (obj2 != null) {
                                RTCStats rTCStats3 = (RTCStats) rTCStatsReport.getStatsMap().get(obj2);
                                if (rTCStats3 != null) {
                                    Object obj3 = rTCStats3.getMembers().get("candidateType");
                                    if (obj3 != null) {
                                        messageSender.qualityMonitor.stats.put("Candidate type", (String) obj3);
                                    }
                                }
                            }
                        }
                    }
                }
                Log.v("PCRTCClient", "Stats:" + rTCStats);
                QualityMonitor qualityMonitor = messageSender.qualityMonitor;
                // These three values are stored as whatever objects the stats hold, and they are
                // null when a member is absent.
                qualityMonitor.stats.put("packetsLost", rTCStats.getMembers().get("packetsLost"));
                HashMap hashMap = qualityMonitor.stats;
                hashMap.put("nackCount", rTCStats.getMembers().get("nackCount"));
                hashMap.put("frames_decoded", rTCStats.getMembers().get("framesDecoded"));
                MessageBus.getDefault().post(new QualityMonitorReport(qualityMonitor.toStatsText()));
                try {
                    // A value is used only if it is a Number; it then goes through two EnumMapper
                    // steps, or falls back to -1.
                    Float framesDecoded = (Float) Optional.ofNullable(rTCStats.getMembers().get("framesDecoded")).filter(new StatsFilter(2)).map(new EnumMapper(6)).map(new EnumMapper(7)).orElse(fallback);
                    Float decodeTime = (Float) Optional.ofNullable(rTCStats.getMembers().get("totalDecodeTime")).filter(new StatsFilter(2)).map(new EnumMapper(6)).map(new EnumMapper(7)).orElse(fallback);
                    // The timestamp is in microseconds, and dividing by 1000 gives milliseconds
                    // for Date; for example, 5,000,000 us becomes 5000 ms.
                    Date date = new Date(Double.valueOf(((double) rTCStats.getTimestampUs()) / 1000.0d).longValue());
                    long bytesReceived = 0;
                    // bytesReceived is cast to BigInteger and defaults to 0 when absent.
                    if (rTCStats.getMembers().get("bytesReceived") != null) {
                        bytesReceived = ((BigInteger) rTCStats.getMembers().get("bytesReceived")).longValue();
                    }
                    // 600 frames over a decode time of 10.0 gives 60.0. If both values fell back
                    // to -1 the result is 1.0, and a zero decode time gives Infinity or NaN
                    // because float division does not throw.
                    MessageBus.getDefault().post(new QualityMetric(date, framesDecoded.floatValue() / decodeTime.floatValue(), bytesReceived));
                } catch (Exception e) {
                    Log.e("PCRTCClient", "service problems", e);
                }
            }
            // Audio is checked only until sound is first found. Once audioDetected is set, later
            // reports skip the lookup, so SoundMessage is posted at most once while the flag stays
            // true. Filter kind 0 matches keys that contain RTCInboundRTPAudioStream_2.
            if (!messageSender.audioDetected && (optional = rTCStatsReport.getStatsMap().entrySet().stream().filter(new StatsFilter(0)).map(new EnumMapper(4)).findFirst()) != null && optional.isPresent()) {
                // audioLevel must be a Double; a level of exactly 0 does not count as sound.
                Double audioLevel = (Double) ((RTCStats) optional.get()).getMembers().get("audioLevel");
                if (audioLevel != null && audioLevel.doubleValue() > 0.0d) {
                    messageSender.audioDetected = true;
                    MessageBus.getDefault().post(new SoundMessage());
                }
            }
        }
    }
}
