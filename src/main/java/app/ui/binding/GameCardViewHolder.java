/*
 * Abstract base that keeps a game card's views and its GameModel; a subclass supplies bindGame to
 * move the model into those views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import bindingbase.DataBindingBase;
import ru.telvolin.mivivia_tv.ui.GameModel;

public abstract class GameCardViewHolder extends DataBindingBase {
    public static final int DEFAULT_TYPE;
    /**
     * Public, and not set by any code in this class, so its value depends on the subclass and
     * callers.
     */
    public GameModel game;
    public final CardView cardView;
    public final RelativeLayout contentLayout;
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView labelView;
    public final RelativeLayout bottomLayout;

    static {
        DEFAULT_TYPE = 0;
    }

    /**
     * Stores the views in the given order; the three TextViews share a type, so swapping them
     * still compiles.
     */
    public GameCardViewHolder(View view, CardView cardView, RelativeLayout contentLayout, ImageView imageView, TextView titleView, TextView subtitleView, TextView labelView, RelativeLayout bottomLayout) {
        super(view);
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.labelView = labelView;
        this.bottomLayout = bottomLayout;
    }

    public abstract void bindGame(GameModel gameModel);
}
