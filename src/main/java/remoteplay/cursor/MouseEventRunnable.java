/*
 * Runnable that sends one mouse button event through InputSender, picked by mode. Presses use
 * modes 0, 3, 4, 5 and 6 for main, middle, secondary, back and forward; releases use 7, 8, 9 and 2
 * for main, middle, secondary and forward.
 */
package remoteplay.cursor;

import org.greenrobot.eventbus.EventBus;

import ru.telvolin.remoteplay.input.InputSender;
import ru.telvolin.remoteplay.input.event.MouseBackPressedMessage;

import ru.telvolin.remoteplay.ui.view.CursorView;

public final class MouseEventRunnable implements Runnable {
    public final int mode;

    public MouseEventRunnable(int i) {
        this.mode = i;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                InputSender.sendMouseMainBtnDown();
                return;
            case 1:
                // Mode 1 sends nothing, as do modes outside 0 to 9.
                int widthPx = CursorView.DEFAULT_VALUE;
                return;
            case 2:
                InputSender.sendMouseForwardBtnUp();
                return;
            case 3:
                InputSender.sendMouseMiddleBtnDown();
                return;
            case 4:
                InputSender.sendMouseSecondaryBtnDown();
                return;
            case 5:
                int widthPx2 = CursorView.DEFAULT_VALUE;
                InputSender.sendMouseBackBtnDown();
                // Besides the button press, a back press also posts MouseBackPressedMessage on the
                // default EventBus for its subscribers.
                EventBus.getDefault().post(new MouseBackPressedMessage());
                return;
            case 6:
                InputSender.sendMouseForwardBtnDown();
                return;
            case 7:
                InputSender.sendMouseMainBtnUp();
                return;
            case 8:
                InputSender.sendMouseMiddleBtnUp();
                return;
            case 9:
                InputSender.sendMouseSecondaryBtnUp();
                return;
            default:
                return;
        }
    }

    private final void doNothing() {
    }
}
