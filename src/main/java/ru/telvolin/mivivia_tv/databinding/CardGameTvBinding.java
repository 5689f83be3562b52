/*
 * Declares the typed views and the GameModel variable for the card_game_tv data-binding layout,
 * leaving setModel to a concrete subclass. Each static inflate and bind method ends in
 * ViewDataBinding.inflateInternal or the library bind, which produce the binding for
 * R.layout.card_game_tv. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The constructor only stores the views it is given, so the
 * subclass must pass them in this parameter order.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class CardGameTvBinding extends ViewDataBinding {
    @NonNull
    public final androidx.cardview.widget.CardView gameCard;
    @NonNull
    public final android.widget.RelativeLayout gameContent;
    @NonNull
    public final android.widget.ImageView gameImage;
    @NonNull
    public final android.widget.TextView gameImageSkeleton;
    @NonNull
    public final android.widget.LinearLayout gameInfo;
    @NonNull
    public final android.widget.TextView gameName;
    @NonNull
    public final android.widget.TextView gameNameSkeleton;
    @NonNull
    public final android.widget.TextView gamePrice;
    @NonNull
    public final android.widget.LinearLayout gamePriceContainer;
    @NonNull
    public final android.widget.TextView gameSaveSupport;
    @NonNull
    public final android.widget.TextView gameSaveSupportSkeleton;
    @NonNull
    public final android.widget.RelativeLayout gameSkeleton;
    @NonNull
    public final android.widget.TextView metacriticValue;
    /**
     * Holds the current model. CardGameTvBindingImpl.setModel writes it and then announces the
     * change with notifyPropertyChanged.
     */
    @Bindable
    protected ru.telvolin.mivivia_tv.ui.GameModel mModel;

    /**
     * _localFieldCount is the number of observable fields the base class tracks;
     * CardGameTvBindingImpl passes 0.
     */
    protected CardGameTvBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView gameCard
        , android.widget.RelativeLayout gameContent
        , android.widget.ImageView gameImage
        , android.widget.TextView gameImageSkeleton
        , android.widget.LinearLayout gameInfo
        , android.widget.TextView gameName
        , android.widget.TextView gameNameSkeleton
        , android.widget.TextView gamePrice
        , android.widget.LinearLayout gamePriceContainer
        , android.widget.TextView gameSaveSupport
        , android.widget.TextView gameSaveSupportSkeleton
        , android.widget.RelativeLayout gameSkeleton
        , android.widget.TextView metacriticValue
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gameCard = gameCard;
        this.gameContent = gameContent;
        this.gameImage = gameImage;
        this.gameImageSkeleton = gameImageSkeleton;
        this.gameInfo = gameInfo;
        this.gameName = gameName;
        this.gameNameSkeleton = gameNameSkeleton;
        this.gamePrice = gamePrice;
        this.gamePriceContainer = gamePriceContainer;
        this.gameSaveSupport = gameSaveSupport;
        this.gameSaveSupportSkeleton = gameSaveSupportSkeleton;
        this.gameSkeleton = gameSkeleton;
        this.metacriticValue = metacriticValue;
    }
    /**
     * The implementation stores the model, marks it dirty and requests a rebind; the views update
     * later, not inside this call.
     */
    public abstract void setModel(@Nullable ru.telvolin.mivivia_tv.ui.GameModel Model);
    @Nullable
    public ru.telvolin.mivivia_tv.ui.GameModel getModel() {
        // Returns the last value given to setModel, or null if none has been set.
        return mModel;
    }
    @NonNull
    public static CardGameTvBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CardGameTvBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInflates card_game_tv, attaches it to root only when attachToRoot is true, and
        // returns the binding for the new view tree.
        return (CardGameTvBinding) ViewDataBinding.inflateInternal(inflater, ru.telvolin.mivivia_tv.R.layout.card_game_tv, root, attachToRoot, component);
    }
    @NonNull
    public static CardGameTvBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CardGameTvBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Same as above, but with no parent and no attachment.
        return (CardGameTvBinding) ViewDataBinding.inflateInternal(inflater, ru.telvolin.mivivia_tv.R.layout.card_game_tv, null, false, component);
    }
    @NonNull
    public static CardGameTvBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CardGameTvBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Binds a view that is already inflated; the view must come from card_game_tv for the cast
        // to hold.
        return (CardGameTvBinding)bind(component, view, ru.telvolin.mivivia_tv.R.layout.card_game_tv);
    }
}
