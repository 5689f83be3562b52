/*
 * Click listener whose int kind, set at construction, picks one of a few fixed actions. Three of
 * the four post a newly made event on the default EventBus.
 */
package app.mivivia.coroutines;

import android.view.View;

import api.gamepad.OnboardingRequest;
import org.greenrobot.eventbus.EventBus;
import ru.telvolin.mivivia_tv.common.event.ShowedOnboardingResponse;
import events.ActionEvent;
import app.devices.ViewFinder;

public final class ClickAction implements View.OnClickListener {
    public final int kind;

    private final void handleClick(View view) {
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0, 2 and 3 each post a new event object on the EventBus. Kind 1 calls
        // ViewFinder directly, and other kinds do nothing.
        switch (this.kind) {
            case 0:
                // A new OnboardingRequest is built on every click, so subscribers never get the
                // same event instance twice.
                EventBus.getDefault().post(new OnboardingRequest());
                return;
            case 1:
                ViewFinder.prepareAction();
                ViewFinder.runAction();
                return;
            case 2:
                EventBus.getDefault().post(new ShowedOnboardingResponse(true));
                return;
            case 3:
                EventBus.getDefault().post(new ActionEvent());
                return;
            default:
                return;
        }
    }

    /**
     * The kind is not range-checked: any value other than 0 to 3 gives a listener whose clicks do
     * nothing.
     */
    public ClickAction(int kind) {
        this.kind = kind;
    }
}
