/*
 * BiConsumer over (device id, state) pairs, with kind choosing the action and the matching type
 * for target.
 */
package ru.telvolin.remoteplay.input;

import java.util.function.BiConsumer;

import app.webrtc.StatsFilter;

public final class StateConsumer implements BiConsumer {
    public final int kind;
    public final Object target;

    public StateConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object lhs, Object rhs) {
        switch (this.kind) {
            // Kind 0 sends the state to a GamepadConsumer and drops its boolean result.
            case 0: {
                ((GamepadConsumer) this.target).sendState((GamepadState) rhs, (int) lhs);
                break;
            }
            default: {
                Integer deviceId = (Integer) lhs;
                GamepadState state = (GamepadState) rhs;
                GamepadInputManager manager = (GamepadInputMapper) this.target;

                // A state counts as neutral when both predicates match and each trigger is within
                // 0.02 of zero; a trigger at 0.015 passes, while 0.03 does not.
                boolean emptyState = state.buttons.stream().allMatch(new StatsFilter(4))
                      && state.axes.stream().allMatch(new StatsFilter(5))
                      && Math.abs(state.rightTrigger) <= 0.02
                      && Math.abs(state.leftTrigger) <= 0.02;
                if (!emptyState) {
                    // Only states that are not neutral get a neutral replacement, dispatched
                    // through the manager.
                    manager.dispatchState(GamepadState.createDefault(), (int) deviceId);
                }
                break;
            }
        }
    }
}
