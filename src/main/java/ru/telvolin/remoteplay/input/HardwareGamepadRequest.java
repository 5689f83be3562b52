/*
 * Empty event; GamepadModeHandler answers it by posting a GetServiceResponse.
 */
package ru.telvolin.remoteplay.input;

public final class HardwareGamepadRequest {
}
