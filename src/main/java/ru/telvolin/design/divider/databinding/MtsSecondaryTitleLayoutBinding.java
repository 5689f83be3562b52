/*
 * Holds typed references to the three text views of the secondary title layout. inflate adds the
 * layout to a given parent and binds that parent as the root. bind resolves the three required
 * children and throws a NullPointerException naming the first one it cannot find.
 */
package ru.telvolin.design.divider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.divider.R;

public final class MtsSecondaryTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView actionLabel;

  @NonNull
  public final TextView textCounter;

  @NonNull
  public final TextView titleView;

  private MtsSecondaryTitleLayoutBinding(@NonNull View rootView, @NonNull TextView actionLabel,
      @NonNull TextView textCounter, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.actionLabel = actionLabel;
    this.textCounter = textCounter;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MtsSecondaryTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at runtime, so a null parent is rejected here before the inflater
    // runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.mts_secondary_title_layout, parent);
    // The parent now contains the inflated views, so it becomes the root that bind searches.
    return bind(parent);
  }

  @NonNull
  public static MtsSecondaryTitleLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to report its ID below.
    int id;
    // If actionLabel is missing, id is still R.id.actionLabel when the block exits, and
    // textCounter and titleView are never looked up.
    missingId: {
      id = R.id.actionLabel;
      TextView actionLabel = ViewBindings.findChildViewById(rootView, id);
      if (actionLabel == null) {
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

      return new MtsSecondaryTitleLayoutBinding(rootView, actionLabel, textCounter, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
