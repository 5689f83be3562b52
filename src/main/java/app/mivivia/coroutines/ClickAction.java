package app.mivivia.coroutines;

import android.view.View;

import api.gamepad.OnboardingRequest;
import api.gamepad.ShowedOnboardingResponse;
import events.ActionEvent;
import app.devices.ViewFinder;

public final class ClickAction implements View.OnClickListener {
    public final int kind;

    private final void handleClick(View view) {
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0, 2 and 3 each post a new event object through rb.d_2.b(). Kind 1 calls
        // ViewFinder directly, and other kinds do nothing.
        switch (this.kind) {
            case 0:
                rb.d_2.b().e(new OnboardingRequest());
                return;
            case 1:
                ViewFinder.prepareAction();
                ViewFinder.runAction();
                return;
            case 2:
                rb.d_2.b().e(new ShowedOnboardingResponse());
                return;
            case 3:
                rb.d_2.b().e(new ActionEvent());
                return;
            default:
                return;
        }
    }

    public ClickAction(int kind) {
        this.kind = kind;
    }
}
