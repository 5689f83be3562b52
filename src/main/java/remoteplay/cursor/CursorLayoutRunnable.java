/*
 * Runnable acting on a CursorView by mode: mode 0 is a timed check that hides an idle pointer, and
 * any other mode places the cursor image at the centre of the view.
 */
package remoteplay.cursor;

import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Date;

import ru.telvolin.remoteplay.ui.view.CursorView;

public final class CursorLayoutRunnable implements Runnable {
    public final int mode;
    public final CursorView cursorView;

    public CursorLayoutRunnable(CursorView view, int i) {
        this.mode = i;
        this.cursorView = view;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                int i = CursorView.DEFAULT_VALUE;
                CursorView cursor = this.cursorView;
                cursor.getClass();
                // hide the pointer after three seconds without events
                if (new Date().getTime() - cursor.lastEventTime.getTime() > 3000) {
                    cursor.pointerActive = false;
                    cursor.updateCursorVisibility();
                    return;
                }
                return;
            }
            default: {
                int i2 = CursorView.DEFAULT_VALUE;
                CursorView cursor = this.cursorView;
                // Centre comes from integer division, e.g. a 1920 by 1080 view gives (960, 540);
                // odd sizes round down.
                cursor.cursorPosition = new Point(cursor.getWidth() / 2, cursor.getHeight() / 2);
                View view = cursor.cursorImage;
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(view.getWidth(), view.getHeight());
                Point point = cursor.cursorPosition;
                // The margins put the image's top-left corner at the centre point, so the image
                // extends right and down from it; before layout the widths and heights read 0,
                // giving a centre of (0, 0).
                layoutParams.leftMargin = point.x;
                layoutParams.topMargin = point.y;
                view.setLayoutParams(layoutParams);
                FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(view.getWidth(), view.getHeight());
                layoutParams2.leftMargin = cursor.getWidth() / 2;
                layoutParams2.topMargin = cursor.getHeight() / 2;
                view.setLayoutParams(layoutParams2);
                return;
            }
        }
    }
}
