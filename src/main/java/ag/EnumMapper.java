/*
 * computeIfAbsent calls apply only for a device id not yet in the map, so each gamepad gets one
 * AtomicBoolean, made once and starting at false.
 */
package ag;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

/**
 * The function GamepadInputManager gives computeIfAbsent for a gamepad's send gate (type 8): a new
 * gate starts lowered.
 */
public final class EnumMapper implements Function<Integer, AtomicBoolean> {
    public final int type;

    public EnumMapper(int type) {
        this.type = type;
    }

    @Override
    public AtomicBoolean apply(Integer deviceId) {
        return new AtomicBoolean(false);
    }
}
