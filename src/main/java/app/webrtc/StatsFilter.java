/*
 * Predicate whose test depends on kind. Kinds 0, 1 and 3 match stats-map entries by a substring of
 * the key, and kind 2 accepts any Number. Kind 4 accepts an Integer equal to zero, and every other
 * kind accepts a Double within 0.02 of zero.
 */
package app.webrtc;

import java.util.Map;
import java.util.function.Predicate;

public final class StatsFilter implements Predicate {
    public final int kind;

    public StatsFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object object) {
        switch (this.kind) {
            // The entry kinds cast the key to String, so an entry with a non-string key throws
            // ClassCastException.
            case 0: return ((String) ((Map.Entry) object).getKey()).contains("RTCInboundRTPAudioStream_2");
            case 1: return ((String) ((Map.Entry) object).getKey()).contains("RTCTransport_game-video_1");
            case 2: return Number.class.isInstance(object);
            case 3: return ((String) ((Map.Entry) object).getKey()).contains("RTCInboundRTPVideoStream");
            case 4: return ((Integer) object).intValue() == 0;
            // For example, -0.015 passes and 0.021 fails.
            default: return Math.abs(((Double) object).doubleValue()) <= 0.02d;
        }
    }
}
