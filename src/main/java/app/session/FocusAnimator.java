/*
 * Focus listener that mirrors focus changes onto a SessionHistoryViewHolder, playing the holder's
 * in or out animation and setting its selected state to match.
 */
package app.session;

import android.view.View;

public final class FocusAnimator implements View.OnFocusChangeListener {
    public final SessionHistoryViewHolder holder;

    public final int type;

    public FocusAnimator(SessionHistoryViewHolder holder, int type) {
        this.type = type;
        this.holder = holder;
    }

    // Animates and selects the holder's own view, not the focused view.
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // All type values act alike, and the animation starts before selection is set, e.g.
        // gaining focus starts inAnimation and only then selects the holder.
        switch(type) {
            case 0:
                this.holder.startAnimation(hasFocus ? this.holder.inAnimation : this.holder.outAnimation);
                this.holder.setSelected(hasFocus);
                break;
            case 1:
                this.holder.startAnimation(hasFocus ? this.holder.inAnimation : this.holder.outAnimation);
                this.holder.setSelected(hasFocus);
                break;
            default:
                this.holder.startAnimation(hasFocus ? this.holder.inAnimation : this.holder.outAnimation);
                this.holder.setSelected(hasFocus);
                break;
        }
    }
}
