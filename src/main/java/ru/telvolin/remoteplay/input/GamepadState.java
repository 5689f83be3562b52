/*
 * Holds one gamepad snapshot: mutable lists of stick axes and button values plus two analog
 * trigger levels. update and merge overlay partial input in place, where null means keep the old
 * value, and the trigger values also drive buttons 6 and 7. Static helpers compare two snapshots
 * to detect a button going from 0 to 1 or back. createDefault gives the neutral snapshot of 4 axes
 * and 18 buttons.
 */
package ru.telvolin.remoteplay.input;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GamepadState {
    public final ArrayList<Double> axes;
    public final ArrayList<Integer> buttons;
    public double leftTrigger;
    public double rightTrigger;

    public GamepadState(List<Double> axesList, List<Integer> buttonsList) {
        // Both lists are copied, so later changes to the caller's lists do not reach this state.
        this.axes = new ArrayList<Double>(axesList);
        this.buttons = new ArrayList<Integer>(buttonsList);
        this.leftTrigger = 0.0;
        this.rightTrigger = 0.0;
    }

    // The last argument is not used.
    public GamepadState(List<Double> axesList, List<Integer> buttonsList, int ignored) {
        this.axes = new ArrayList<Double>(axesList);
        this.buttons = new ArrayList<Integer>(buttonsList);
        this.leftTrigger = 0.0;
        this.rightTrigger = 0.0;
    }

    public GamepadState(final GamepadState state) {
        // Copies the triggers too, and the chained constructor copies the lists, giving an
        // independent snapshot.
        this(state.axes, state.buttons);
        this.leftTrigger = state.leftTrigger;
        this.rightTrigger = state.rightTrigger;
    }

    public final void update(ArrayList<Double> newAxes, ArrayList<Integer> newButtons, Double newLeftTrigger, Double newRightTrigger) {
        int i;
        if (newAxes != null) {
            // The loops run over this state's sizes, so shorter input lists throw
            // IndexOutOfBoundsException and extra entries in longer ones are ignored.
            for (i = 0; i < this.axes.size(); i++) {
                if (newAxes.get(i) != null) {
                    this.axes.set(i, newAxes.get(i));
                }
            }
        }
        if (newButtons != null) {
            for (i = 0; i < this.buttons.size(); i++) {
                if (newButtons.get(i) != null) {
                    this.buttons.set(i, newButtons.get(i));
                }
            }
        }
        if (newLeftTrigger != null) {
            // Negative values clamp to 0 but there is no upper bound, and the button mirrors only
            // an exact 1.0. For example, 0.5 stores 0.5 and clears button 6, -0.2 stores 0.0, and
            // 1.0 sets button 6 to 1. The left trigger needs at least 7 buttons and the right at
            // least 8.
            this.leftTrigger = Math.max(0.0, newLeftTrigger.doubleValue());
            if (newLeftTrigger == 1.0) {
                this.buttons.set(6, 1);
            } else {
                this.buttons.set(6, 0);
            }
        }
        if (newRightTrigger != null) {
            this.rightTrigger = Math.max(0.0, newRightTrigger.doubleValue());
            if (newRightTrigger == 1.0) {
                this.buttons.set(7, 1);
            } else {
                this.buttons.set(7, 0);
            }
        }
    }

    /**
     * The other version's name for update (HardwareGamepadHandler): null means "unchanged".
     */
    public final void merge(List<Double> newAxes, List<Integer> newButtons, Double newLeftTrigger, Double newRightTrigger) {
        // Copying into ArrayLists lets any List implementation be passed to update.
        update(newAxes == null ? null : new ArrayList<Double>(newAxes), newButtons == null ? null : new ArrayList<Integer>(newButtons), newLeftTrigger, newRightTrigger);
    }

    /**
     * The getters return the live lists, so writes through them change this state.
     */
    public List<Double> getAxes() { return axes; }
    public List<Integer> getButtons() { return buttons; }
    public double getLeftTrigger() { return leftTrigger; }
    public double getRightTrigger() { return rightTrigger; }

    /** All buttons released and all sticks centred. */
    public boolean buttonsAndSticksAreInInitialPosition() {
        // Triggers are not checked, and null entries count as released or centred.
        for (Integer b : buttons) if (b != null && b != 0) return false;
        for (Double a : axes) if (a != null && a != 0.0) return false;
        return true;
    }

    /** The other version's name for createDefault. */
    public static GamepadState getEmpty() {
        return createDefault();
    }

    public static boolean keyIsPressed(GamepadState lastState, GamepadState nextState, int index) {
        return isButtonPressed(lastState, nextState, index);
    }

    public static boolean keyIsReleased(GamepadState lastState, GamepadState nextState, int index) {
        return isButtonReleased(lastState, nextState, index);
    }

    public static boolean isButtonReleased(GamepadState lastState, GamepadState nextState, int index) {
        // Entries are unboxed, so a null at the index throws NullPointerException; values other
        // than 0 and 1 count as neither pressed nor released.
        return (((Integer) lastState.buttons.get(index)).intValue() == 1) && (((Integer) nextState.buttons.get(index)).intValue() == 0);
    }

    public static boolean isButtonPressed(GamepadState lastState, GamepadState nextState, int index) {
        if (((Integer) lastState.buttons.get(index)).intValue() == 0) {
            ((Integer) nextState.buttons.get(index)).intValue();
        }
        // True only on a change from 0 to 1: last 0 and next 1 gives true, while 1 and 1 gives
        // false.
        return (((Integer) lastState.buttons.get(index)).intValue() == 0) && (((Integer) nextState.buttons.get(index)).intValue() == 1);
    }

    public static GamepadState createDefault() {
        // The nCopies lists are immutable, but the constructor copies them into mutable
        // ArrayLists.
        return new GamepadState(Collections.nCopies(4, Double.valueOf(0.0d)), Collections.nCopies(18, Integer.valueOf(0)), 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GamepadState that = (GamepadState) o;
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
        // matches the bit-based hashCode below.
        if (Double.compare(that.leftTrigger, this.leftTrigger) != 0 || Double.compare(that.rightTrigger, this.rightTrigger) != 0 || !this.axes.equals(that.axes) || !this.buttons.equals(that.buttons)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.axes.hashCode();
        int result2 = ((result * 31) + this.buttons.hashCode()) * 31;
        long temp = Double.doubleToLongBits(this.leftTrigger);
        result = (result2 + ((int) (temp ^ (temp >>> 32)))) * 31;
        temp = Double.doubleToLongBits(this.rightTrigger);
        return result + ((int) (temp ^ (temp >>> 32)));
    }

    @Override
    public String toString() {
        return "GamepadState{axes=" + this.axes + ", buttons=" + this.buttons + ", leftTrigger=" + this.leftTrigger + ", rightTrigger=" + this.rightTrigger + '}';
    }
}
