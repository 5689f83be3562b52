/*
 * Holds the single gamepad mode a change request asks for; Lombok generates the constructor,
 * getter, equality and toString.
 */
package ru.telvolin.remoteplay.input.model;

import lombok.Data;

@Data
public class ChangeGamepadModeRequest {
    private final GamepadMode value;
}
