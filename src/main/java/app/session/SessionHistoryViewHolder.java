package app.session;

import android.content.Context;

import androidx.leanback.widget.BaseCardView;

/**
 * Card of one past session in the TV sessions row; ViewFinder looks its parts up by id.
 */
public class SessionHistoryViewHolder extends BaseCardView {

    public SessionHistoryViewHolder(Context context) {
        super(context);
    }
}
