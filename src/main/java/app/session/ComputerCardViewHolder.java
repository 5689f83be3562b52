package app.session;

import android.content.Context;

import androidx.leanback.widget.BaseCardView;

/**
 * Card of one computer (server) in the TV servers list; ViewFinder looks its parts up by id.
 */
public class ComputerCardViewHolder extends BaseCardView {

    public ComputerCardViewHolder(Context context) {
        super(context);
    }
}
