/*
 * Receives gamepad states for a given width and reports whether it wants periodic replays.
 */
package ru.telvolin.remoteplay.input;

public interface HardwareGamepadConsumer {
    boolean consumeState(GamepadState state, int width);
    boolean needPeriodicState();
}
