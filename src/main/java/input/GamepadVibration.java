/*
 * Collapses two motor strengths into one by taking the larger, since GamepadVibrationEvent takes a
 * single intensity per pad index.
 */
package input;

import ru.telvolin.remoteplay.input.event.GamepadVibrationEvent;

/**
 * The host's gamepad_notification for one pad: the gamepad event carries the stronger of the two
 * motors (0..255).
 */
public final class GamepadVibration extends GamepadVibrationEvent {
    public GamepadVibration(int index, int smallMotor, int largeMotor) {
        // A small motor of 40 and a large motor of 200 give 200.
        super(index, Math.max(smallMotor, largeMotor));
    }
}
