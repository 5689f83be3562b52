/*
 * A leanback card for one past session that loads its scale-in and scale-out animations from the
 * context when it is built.
 */
package app.session;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.leanback.widget.BaseCardView;

import ru.telvolin.mivivia.R;

/**
 * Card of one past session in the TV sessions row; ViewFinder looks its parts up by id.
 */
public class SessionHistoryViewHolder extends BaseCardView {
    /** Played when the card gains focus (FocusAnimator), and outAnimation when it loses it. */
    public final Animation inAnimation;
    public final Animation outAnimation;

    public SessionHistoryViewHolder(Context context) {
        super(context);
        // Each call to loadAnimation inflates a new Animation, so every card has its own pair and
        // two cards animating at once do not share one animation's state.
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_in);
        outAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_out);
    }
}
