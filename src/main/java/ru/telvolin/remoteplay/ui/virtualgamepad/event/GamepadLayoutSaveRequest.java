/*
 * Mutable message pairing a layout string with an alpha value; both constructor arguments follow
 * field order.
 */
package ru.telvolin.remoteplay.ui.virtualgamepad.event;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class GamepadLayoutSaveRequest {
    private String layoutString;
    private float alpha;
}
