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
}
