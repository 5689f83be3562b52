/*
 * Per-device sink for gamepad states; GamepadInputManager skips sendState while isBlocked returns
 * true.
 */
package ru.telvolin.remoteplay.input;

public interface GamepadConsumer {

    boolean sendState(final GamepadState state, final int deviceId);

    boolean isBlocked();
}
