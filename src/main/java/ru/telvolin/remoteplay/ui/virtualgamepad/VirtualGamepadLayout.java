/*
 * Holds a gamepad layout parsed from JSON by Gson: an id plus one ViewPosition per on-screen
 * control, with accessors generated by Lombok's @Data.
 */
package ru.telvolin.remoteplay.ui.virtualgamepad;

import lombok.Data;

@Data
public class VirtualGamepadLayout {
    private String id;

    private ViewPosition leftTrigger;
    private ViewPosition rightTrigger;

    private ViewPosition leftTopBtn;
    private ViewPosition rightTopBtn;

    private ViewPosition leftBtnCluster;
    private ViewPosition rightBtnCluster;

    private ViewPosition leftStick;
    private ViewPosition rightStick;

    private ViewPosition startBtn;
    private ViewPosition backBtn;
}
