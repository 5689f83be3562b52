/*
 * Extends WebRTC's default video decoder factory so that each decoder it creates is announced on
 * the default EventBus, wrapped in a DecoderAvailable event, before it is returned to the caller.
 */
package ru.telvolin.remoteplay.util;

import androidx.annotation.Nullable;
import lombok.Data;
import org.greenrobot.eventbus.EventBus;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.EglBase;
import org.webrtc.VideoCodecInfo;
import org.webrtc.VideoDecoder;

/**
 * Decoder factory that posts every created decoder on the default EventBus.
 */
public class RemoteplayDecoderFactory extends DefaultVideoDecoderFactory {
    public RemoteplayDecoderFactory(EglBase.Context context) {
        super(context);
    }

    @Nullable
    @Override
    public VideoDecoder createDecoder(VideoCodecInfo info) {
        VideoDecoder decoder = super.createDecoder(info);
        // The event is posted whatever the superclass returned, so subscribers may receive a
        // wrapper holding null.
        EventBus.getDefault().post(new DecoderAvailable(decoder));
        return decoder;
    }

    @Data
    public static class DecoderAvailable {
        private final VideoDecoder decoder;
    }
}
