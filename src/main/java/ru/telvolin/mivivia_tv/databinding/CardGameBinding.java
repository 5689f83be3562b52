/*
 * Gives typed access to the views of the card_game layout. inflate loads the layout and passes its
 * root to bind, which looks up each child by id and builds an immutable holder. Six views are
 * required and make bind throw when absent. The six with @Nullable constructor parameters are
 * looked up without a check and may be null, so callers must test them before use.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.mivivia_tv.R;

/**
 * A view binding class for the layout: R.layout.card_game
 */
public final class CardGameBinding implements ViewBinding {

  @NonNull
  private final View rootView;

  /**
   * Fields are public final and set once in the constructor. Unlike rootView they carry no null
   * annotation, though the optional ones can hold null.
   */
  public final View gameContent;

  public final ImageView gameImage;

  public final TextView gameImageSkeleton;

  public final LinearLayout gameInfo;

  public final TextView gameName;

  public final TextView gameNameSkeleton;

  public final TextView gamePrice;

  public final LinearLayout gamePriceContainer;

  public final View gameSaveSupport;

  public final TextView gameSaveSupportSkeleton;

  public final View gameSkeleton;

  public final TextView metacriticValue;

  private CardGameBinding(@NonNull View rootView, @NonNull View gameContent,
      @NonNull ImageView gameImage, @Nullable TextView gameImageSkeleton,
      @Nullable LinearLayout gameInfo, @NonNull TextView gameName,
      @Nullable TextView gameNameSkeleton, @NonNull TextView gamePrice,
      @Nullable LinearLayout gamePriceContainer, @NonNull View gameSaveSupport,
      @Nullable TextView gameSaveSupportSkeleton, @NonNull View gameSkeleton,
      @Nullable TextView metacriticValue) {
    this.rootView = rootView;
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

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root to the parent afterwards, so bind always
    // searches from the layout's own top view; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.card_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardGameBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each required lookup break out while id still holds that view's id;
    // only a complete set of lookups reaches the return inside the block.
    missingId: {
      id = R.id.game_content;
      View gameContent = ViewBindings.findChildViewById(rootView, id);
      if (gameContent == null) {
        break missingId;
      }

      id = R.id.game_image;
      ImageView gameImage = ViewBindings.findChildViewById(rootView, id);
      if (gameImage == null) {
        break missingId;
      }

      // Optional in some layout variants
      TextView gameImageSkeleton = ViewBindings.findChildViewById(rootView, R.id.game_image_skeleton);

      // Optional lookups leave id unchanged and skip the null check, so a missing game_info simply
      // leaves the field null.
      LinearLayout gameInfo = ViewBindings.findChildViewById(rootView, R.id.game_info);

      id = R.id.game_name;
      TextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      TextView gameNameSkeleton = ViewBindings.findChildViewById(rootView, R.id.game_name_skeleton);

      id = R.id.game_price;
      TextView gamePrice = ViewBindings.findChildViewById(rootView, id);
      if (gamePrice == null) {
        break missingId;
      }

      LinearLayout gamePriceContainer = ViewBindings.findChildViewById(rootView, R.id.game_price_container);

      id = R.id.game_save_support;
      View gameSaveSupport = ViewBindings.findChildViewById(rootView, id);
      if (gameSaveSupport == null) {
        break missingId;
      }

      TextView gameSaveSupportSkeleton = ViewBindings.findChildViewById(rootView, R.id.game_save_support_skeleton);

      id = R.id.game_skeleton;
      View gameSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (gameSkeleton == null) {
        break missingId;
      }

      TextView metacriticValue = ViewBindings.findChildViewById(rootView, R.id.metacritic_value);

      return new CardGameBinding(rootView, gameContent, gameImage, gameImageSkeleton, gameInfo,
          gameName, gameNameSkeleton, gamePrice, gamePriceContainer, gameSaveSupport,
          gameSaveSupportSkeleton, gameSkeleton, metacriticValue);
    }
    // Converts the numeric id into its resource name (package:id/entry) for the message. Throwing
    // NullPointerException means a caller never receives a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
