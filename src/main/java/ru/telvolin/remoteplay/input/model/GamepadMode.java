/*
 * Lists the two gamepad modes, DUALSHOCK and XBOX, that the mode messages carry.
 */
package ru.telvolin.remoteplay.input.model;

public enum GamepadMode {
    DUALSHOCK,
    XBOX,
}
