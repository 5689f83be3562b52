package quality;

import ru.telvolin.remoteplay.network.qualitycontrol.model.GotSoundMessage;

/** Posted once the stream's first audio arrives (the quality service's GotSoundMessage). */
public final class SoundMessage extends GotSoundMessage {
}
