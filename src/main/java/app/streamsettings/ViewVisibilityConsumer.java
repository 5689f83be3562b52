/*
 * Applies one fixed action to each item: action 0 makes a View visible, 1 makes it invisible, and
 * any other value cancels a ScheduledFuture.
 */
package app.streamsettings;

import android.view.View;

import java.util.concurrent.ScheduledFuture;
import java.util.function.Consumer;

public final class ViewVisibilityConsumer implements Consumer {
    public final int action;

    public ViewVisibilityConsumer(int action) {
        this.action = action;
    }

    @Override
    public final void accept(Object target) {
        switch (this.action) {
            case 0:
                ((View) target).setVisibility(View.VISIBLE);
                break;
            case 1:
                ((View) target).setVisibility(View.INVISIBLE);
                break;
            // cancel(false) lets a task that is already running finish.
            default:
                ((ScheduledFuture) target).cancel(false);
                break;
        }
    }
}
