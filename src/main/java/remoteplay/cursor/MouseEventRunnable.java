package remoteplay.cursor;

import app.mapping.ViewUtils;

import com.appsflyer.internal.AFj1sSDK;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

import events.MouseBackButtonEvent;

import app.devices.ViewFinder;

import org.json.JSONObject;

import rb.d_2;

import ru.telvolin.remoteplay.ui.view.CursorView;

/**
 * Each mode sends one fixed input action. The mode number is not the button code.
 */
public final class MouseEventRunnable implements Runnable {
    public final int mode;

    public MouseEventRunnable(int i) {
        this.mode = i;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ViewFinder.sendPrimaryAction();
                return;
            case 1:
                int widthPx = CursorView.WIDTH_PX;
                return;
            case 2:
                // Modes 2 and 6 send the release and press for button 4. Modes 3 and 8 send the
                // press and release for button 1. A press and its release must carry the same
                // button value.
                JSONObject params = new JSONObject();
                ViewUtils.putValue(params, "button", 4);
                ViewFinder.sendEvent("mouseup", params);
                return;
            case 3:
                JSONObject params2 = new JSONObject();
                ViewUtils.putValue(params2, "button", 1);
                ViewFinder.sendEvent("mousedown", params2);
                return;
            case 4:
                ViewFinder.sendBackAction();
                return;
            case 5:
                int widthPx2 = CursorView.WIDTH_PX;
                ViewFinder.sendBackAction();
                // After the back action, mode 5 also posts a MouseBackButtonEvent through d_2.b().
                d_2.b().e(new MouseBackButtonEvent());
                return;
            case 6:
                JSONObject params3 = new JSONObject();
                ViewUtils.putValue(params3, "button", 4);
                ViewFinder.sendEvent("mousedown", params3);
                return;
            case 7:
                ViewFinder.sendSecondaryAction();
                return;
            case 8:
                JSONObject params4 = new JSONObject();
                ViewUtils.putValue(params4, "button", 1);
                ViewFinder.sendEvent("mouseup", params4);
                return;
            case 9:
                ViewFinder.sendExtraAction();
                return;
            case 10:
                AFj1sSDK.f();
                return;
            case 11:
                int alarmValue = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
            default:
                return;
        }
    }

    private final void doNothing() {
    }
}
