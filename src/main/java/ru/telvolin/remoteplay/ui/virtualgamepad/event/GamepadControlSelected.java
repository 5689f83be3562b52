/*
 * Immutable event holding the selected editable gamepad control; Lombok generates its constructor
 * and accessors.
 */
package ru.telvolin.remoteplay.ui.virtualgamepad.event;

import lombok.Data;
import ru.telvolin.remoteplay.ui.virtualgamepad.GamepadEditableControl;

@Data
public class GamepadControlSelected {
    private final GamepadEditableControl selected;
}
