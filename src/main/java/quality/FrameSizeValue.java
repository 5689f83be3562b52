/*
 * Adds no state or behaviour: the constructor passes width and height straight to Resolution.
 */
package quality;

import ru.telvolin.remoteplay.network.qualitycontrol.model.Resolution;

/** A stream frame size offered by the host (the quality service's Resolution). */
public final class FrameSizeValue extends Resolution {
    public FrameSizeValue(int width, int height) {
        super(width, height);
    }
}
