/*
 * A singleton that scans the system's input devices on each call and returns a fresh list of the
 * matching ids.
 */
package tasks;

import android.view.InputDevice;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

/** Supplies the ids of the game controllers connected now (androidx.room.TaskRunnable's last kind). */
public final class ResultSupplier implements Function0<List<Integer>> {
    public static final ResultSupplier INSTANCE = new ResultSupplier();

    private ResultSupplier() {
    }

    @Override
    public List<Integer> invoke() {
        List<Integer> ids = new ArrayList<>();
        for (int id : InputDevice.getDeviceIds()) {
            InputDevice device = InputDevice.getDevice(id);
            // All SOURCE_GAMEPAD bits must be present. A device that disappears between the two
            // calls comes back null and is skipped.
            if (device != null && (device.getSources() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD) {
                ids.add(id);
            }
        }
        return ids;
    }
}
