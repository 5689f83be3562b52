/*
 * Static wrappers over platform calls: one creates a CloseGuard, one opens it with a hint to close
 * the response body, and one reads the process's historical exit reasons.
 */
package app.devices;

import android.app.ActivityManager;
import android.util.CloseGuard;

import java.util.List;

public abstract class Diagnostics {

    public static CloseGuard createCloseGuard() {
        return new CloseGuard();
    }

    public static List getHistoricalExitReasons(ActivityManager mgr) {
        return mgr.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static void openCloseGuard(CloseGuard guard) {
        guard.open("response.body().close()");
    }
}
