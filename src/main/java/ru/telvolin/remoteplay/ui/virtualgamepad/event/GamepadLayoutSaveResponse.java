/*
 * Event carrying one final navigateUp flag, with a Lombok-generated constructor and getter.
 */
package ru.telvolin.remoteplay.ui.virtualgamepad.event;

import lombok.Data;

@Data
public class GamepadLayoutSaveResponse {
    private final boolean navigateUp;
}
