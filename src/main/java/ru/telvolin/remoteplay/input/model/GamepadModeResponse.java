/*
 * Holds one gamepad mode value in a final field, with Lombok-generated constructor, getter,
 * equality and toString.
 */
package ru.telvolin.remoteplay.input.model;

import lombok.Data;

@Data
public class GamepadModeResponse {
    private final GamepadMode value;
}
