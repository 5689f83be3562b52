/*
 * Event pairing an editable gamepad control with a final hidden flag; Lombok supplies the
 * constructor, getters and equality.
 */
package ru.telvolin.remoteplay.ui.virtualgamepad.event;

import lombok.Data;
import ru.telvolin.remoteplay.ui.virtualgamepad.GamepadEditableControl;

@Data
public class GamepadControlVisibilityEvent {
    private final GamepadEditableControl element;
    private final boolean isHidden;
}
