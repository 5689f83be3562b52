/*
 * Adds nothing to the leanback card except a constructor that passes 0 and the context on to it.
 */
package app.session;

import android.content.Context;

import androidx.leanback.widget.d_2;

/**
 * Card of one computer (server) in the TV servers list; ViewFinder looks its parts up by id.
 */
public class ComputerCardViewHolder extends d_2 {

    public ComputerCardViewHolder(Context context) {
        super(0, context);
    }
}
