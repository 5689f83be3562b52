/*
 * Turns each gamepad state into a report sent through InputSender, tagged with the PS flag set at
 * construction. It never asks for periodic replay, so the handler pushes states to it as they
 * arrive and does not replay them.
 */
package ru.telvolin.remoteplay.input;

import java.util.List;

public class GamepadSenderConsumer implements HardwareGamepadConsumer {
    private final boolean isPs;
    public GamepadSenderConsumer(boolean isPsController) {
        this.isPs = isPsController;
    }

    @Override
    public boolean consumeState(GamepadState state, int width) {
        List<Integer> buttons = state.getButtons();
        List<Double> axes = state.getAxes();
        double rightTrigger = state.getRightTrigger();
        double leftTrigger = state.getLeftTrigger();

        sendState(buttons, axes, leftTrigger, rightTrigger, isPs, width);
        return true;
    }

    @Override
    public boolean needPeriodicState() {
        return false;
    }

    /**
     * Synchronized, so reports from different threads go out one at a time. InputSender receives
     * the right trigger before the left one.
     */
    protected synchronized void sendState(List<Integer> buttons, List<Double> axes, Double leftTrigger, Double rightTrigger, boolean isPs, int width) {
        InputSender.sendGamepadReport(buttons, axes, rightTrigger, leftTrigger, isPs, width);
    }
}
