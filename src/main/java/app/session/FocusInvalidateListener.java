/*
 * Focus listener that refreshes a GameView when focus changes, either by redrawing it at once or
 * by posting a state update and marking it selected.
 */
package app.session;

import android.view.View;

import app.modal.ViewStateRunnable;

public final class FocusInvalidateListener implements View.OnFocusChangeListener {
    public final int type;
    public final GameView cardView;

    public FocusInvalidateListener(GameView view, int type) {
        this.type = type;
        this.cardView = view;
    }
    @Override  // android.view.View$OnFocusChangeListener
    public void onFocusChange(View v, boolean hasFocus) {
        switch (type) {
            // Type 0 redraws the card on both focus gain and focus loss.
            case 0:
                if (hasFocus) {
                    this.cardView.invalidate();
                } else {
                    this.cardView.invalidate();
                }
                break;
            default:
                // The posted ViewStateRunnable is queued, not run here, so the selected flag set
                // below is already in place when it runs.
                GameView card = this.cardView;
                card.post(new ViewStateRunnable(card, hasFocus, 2));
                card.setSelected(hasFocus);
        }
    }
}
