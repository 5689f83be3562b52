/*
 * Binds the start screen's layout to typed fields. inflate creates the layout and passes it to
 * bind. bind looks up the six children by id in a fixed order and calls the private constructor
 * only when all of them were found. The first missing child stops the lookup, and missing turns
 * that id into a readable resource name for the exception. All fields are final and set once, so a
 * MenuViews always holds the same views as its root.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.mivivia_tv.R;

/**
 * Holds the views of gamepad_options_notification_fragment (the TV stream's start screen),
 * looked up once in bind(), which throws rather than build a binding with a view missing.
 */
public final class MenuViews implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView buttonImage;

  @NonNull
  public final TextView buttonName;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView gamepad;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final ProgressBar progress;

  private MenuViews(@NonNull FrameLayout rootView, @NonNull ImageView buttonImage,
      @NonNull TextView buttonName, @NonNull CardView cardView, @NonNull ImageView gamepad,
      @NonNull LinearLayout infoContainer, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.buttonImage = buttonImage;
    this.buttonName = buttonName;
    this.cardView = cardView;
    this.gamepad = gamepad;
    this.infoContainer = infoContainer;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuViews inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach set to false, so parent only supplies layout params. Whether to attach
    // is decided on the next line.
    View root = inflater.inflate(R.layout.gamepad_options_notification_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuViews bind(@NonNull View rootView) {
    // id is reused for every lookup, so missing reports exactly the lookup that failed.
    // findChildViewById searches below the root, not the root itself.
    int id = R.id.button_image;
    ImageView buttonImage = ViewBindings.findChildViewById(rootView, id);
    // missing always throws. The return only lets each check end bind on the same line.
    if (buttonImage == null) return missing(rootView, id);
    id = R.id.button_name;
    TextView buttonName = ViewBindings.findChildViewById(rootView, id);
    if (buttonName == null) return missing(rootView, id);
    id = R.id.card_view;
    CardView cardView = ViewBindings.findChildViewById(rootView, id);
    if (cardView == null) return missing(rootView, id);
    id = R.id.gamepad;
    ImageView gamepad = ViewBindings.findChildViewById(rootView, id);
    if (gamepad == null) return missing(rootView, id);
    id = R.id.info_container;
    LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
    if (infoContainer == null) return missing(rootView, id);
    id = R.id.progress;
    ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
    if (progress == null) return missing(rootView, id);
    // The root must be a FrameLayout; any other root type throws ClassCastException here after all
    // children were found.
    return new MenuViews((FrameLayout) rootView, buttonImage, buttonName, cardView, gamepad,
        infoContainer, progress);
  }

  private static MenuViews missing(View rootView, int id) {
    // getResourceName turns the numeric id into its full package:type/name form, so the message
    // names the view, for example button_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
