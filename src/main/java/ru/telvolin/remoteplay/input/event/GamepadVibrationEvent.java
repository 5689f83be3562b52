package ru.telvolin.remoteplay.input.event;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Mutable event with setters and an all-arguments constructor from Lombok.
 */
@Data
@AllArgsConstructor
public class GamepadVibrationEvent {
    private int index;
    private long time;

    /**
     * The data channel's gamepad_notification carries one motor strength (the larger of its
     * large_motor and small_motor, 0..255), kept in time; GamepadManager reads it per motor.
     */
    public int getLeftIntensity() { return (int) time; }

    public int getRightIntensity() { return (int) time; }
}
