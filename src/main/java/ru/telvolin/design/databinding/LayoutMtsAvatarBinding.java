/*
 * View binding for layout_mts_avatar. inflate builds the layout, and bind resolves the wrapper
 * frame, the masked image, the initials text and the card. The four lookups form a chain: each
 * runs only if the previous one found its view, and id keeps the last id tried. A missing view
 * leaves every later field null, so the single check on cardLayout catches a miss at any step.
 */
package ru.telvolin.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.MaskedImageView;
import ru.telvolin.design.avatar.R;

/**
 * Binding of layout_mts_avatar: a frame (the premium border) around a card that holds the image
 * and the initials.
 */
public final class LayoutMtsAvatarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout avatarFrameWrapper;

  @NonNull
  public final MaskedImageView avatarPlaceholderImageView;

  @NonNull
  public final TextView avatarTextView;

  @NonNull
  public final CardView cardLayout;

  private LayoutMtsAvatarBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout avatarFrameWrapper,
      @NonNull MaskedImageView avatarPlaceholderImageView, @NonNull TextView avatarTextView,
      @NonNull CardView cardLayout) {
    this.rootView = rootView;
    this.avatarFrameWrapper = avatarFrameWrapper;
    this.avatarPlaceholderImageView = avatarPlaceholderImageView;
    this.avatarTextView = avatarTextView;
    this.cardLayout = cardLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMtsAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMtsAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the new root, not the parent; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_mts_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMtsAvatarBinding bind(@NonNull View rootView) {
    int id = R.id.avatarFrameWrapper;
    FrameLayout avatarFrameWrapper = ViewBindings.findChildViewById(rootView, id);
    MaskedImageView avatarPlaceholderImageView = null;
    TextView avatarTextView = null;
    CardView cardLayout = null;
    if (avatarFrameWrapper != null) {
      id = R.id.avatarPlaceholderImageView;
      avatarPlaceholderImageView = ViewBindings.findChildViewById(rootView, id);
    }
    if (avatarPlaceholderImageView != null) {
      id = R.id.avatarTextView;
      avatarTextView = ViewBindings.findChildViewById(rootView, id);
    }
    // Trace: with avatarTextView absent, id is left at R.id.avatarTextView, the cardLayout lookup
    // is skipped, and the exception names avatarTextView.
    if (avatarTextView != null) {
      id = R.id.cardLayout;
      cardLayout = ViewBindings.findChildViewById(rootView, id);
    }
    if (cardLayout == null) {
      // A missing avatarFrameWrapper is reported too, since id still holds its id when no later
      // lookup runs.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast to FrameLayout, so a root of another type fails here with a
    // ClassCastException.
    return new LayoutMtsAvatarBinding((FrameLayout) rootView, avatarFrameWrapper,
        avatarPlaceholderImageView, avatarTextView, cardLayout);
  }
}
