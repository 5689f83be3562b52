// Stand-in for the WebRTC library (org.webrtc), which no registry serves for the JVM: a plain
// replacement with only the members this app calls. No media is decoded or sent.
package org.webrtc;

/** Makes a named decoder object for H264/VP8/VP9; none of them decodes anything. */
public class DefaultVideoDecoderFactory implements VideoDecoderFactory {
    /**
     * The EGL context is ignored; the real factory uses it for hardware decoders.
     */
    public DefaultVideoDecoderFactory(EglBase.Context eglContext) {
    }

    @Override
    public VideoDecoder createDecoder(VideoCodecInfo info) {
        switch (info.name) {
            case "H264":
            case "VP8":
            case "VP9":
                String name = "StandIn" + info.name + "Decoder";
                return () -> name;
            default:
                return null;
        }
    }
}
