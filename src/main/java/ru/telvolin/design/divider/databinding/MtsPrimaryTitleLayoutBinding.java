/*
 * Gives typed access to the six views of the primary title layout, one of them an IconButton.
 * inflate places the layout's views inside a caller-supplied parent and binds that parent, so
 * getRoot returns the parent rather than a new view. bind checks each required child in a fixed
 * order and throws on the first one it cannot find. Otherwise it stores all six in final fields.
 */
package ru.telvolin.design.divider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.IconButton;
import ru.telvolin.design.divider.R;

public final class MtsPrimaryTitleLayoutBinding implements ViewBinding {
  /**
   * This is the same object the caller gave to bind; this class never creates it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final IconButton actionButton;

  @NonNull
  public final TextView actionLabel;

  @NonNull
  public final TextView badgeCounter;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView textCounter;

  @NonNull
  public final TextView titleView;

  private MtsPrimaryTitleLayoutBinding(@NonNull View rootView, @NonNull IconButton actionButton,
      @NonNull TextView actionLabel, @NonNull TextView badgeCounter, @NonNull TextView subtitleView,
      @NonNull TextView textCounter, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionLabel = actionLabel;
    this.badgeCounter = badgeCounter;
    this.subtitleView = subtitleView;
    this.textCounter = textCounter;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MtsPrimaryTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check guards callers that ignore the annotation, because Java does not enforce
    // @NonNull.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because a non-null root is passed and no attach flag is given, LayoutInflater adds the
    // inflated views to parent.
    inflater.inflate(R.layout.mts_primary_title_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static MtsPrimaryTitleLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to report its ID below.
    int id;
    // Lookups run in field order and stop at the first null. If actionButton through subtitleView
    // are present and textCounter is absent, the error names R.id.textCounter and titleView is
    // never searched.
    missingId: {
      id = R.id.actionButton;
      IconButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.actionLabel;
      TextView actionLabel = ViewBindings.findChildViewById(rootView, id);
      if (actionLabel == null) {
        break missingId;
      }

      id = R.id.badgeCounter;
      TextView badgeCounter = ViewBindings.findChildViewById(rootView, id);
      if (badgeCounter == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.textCounter;
      TextView textCounter = ViewBindings.findChildViewById(rootView, id);
      if (textCounter == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new MtsPrimaryTitleLayoutBinding(rootView, actionButton, actionLabel, badgeCounter,
          subtitleView, textCounter, titleView);
    }
    // The ID of the failed lookup is turned into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
