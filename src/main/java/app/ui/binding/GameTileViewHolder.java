/*
 * Abstract base that keeps a game tile's views and a GameModel. Unlike GameCardViewHolder it
 * declares no bind method, so the game field is the only way to hand over a model here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import bindingbase.DataBindingBase;
import ru.telvolin.mivivia_tv.ui.GameModel;

public abstract class GameTileViewHolder extends DataBindingBase {
    public static final int DEFAULT_TYPE;
    public GameModel game;
    public final CardView cardView;
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;
    public final LinearLayout labelsLayout;
    public final ImageView markerView;
    public final TextView labelView;

    static {
        DEFAULT_TYPE = 0;
    }

    /**
     * Stores the views as given. Three ImageViews and three TextViews share types, so a swapped
     * argument compiles and binds the wrong view.
     */
    public GameTileViewHolder(View view, CardView cardView, ImageView imageView, TextView titleView, TextView subtitleView, ImageView iconView, LinearLayout labelsLayout, ImageView markerView, TextView labelView) {
        super(view);
        this.cardView = cardView;
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
        this.labelsLayout = labelsLayout;
        this.markerView = markerView;
        this.labelView = labelView;
    }
}
