/*
 * Holds typed references into the pane_phone_settings layout: a ConstraintLayout root with a pane
 * name label and a vertical divider view. bind looks up each child by id in field order and builds
 * the object only when both children exist. inflate creates the layout and then defers to bind.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.mivivia_tv.R;

public final class PanePhoneSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView paneName;

  @NonNull
  public final View verticalLine;

  private PanePhoneSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView paneName,
      @NonNull View verticalLine) {
    this.rootView = rootView;
    this.paneName = paneName;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanePhoneSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanePhoneSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps the parent's layout params, and
    // the method still returns this root rather than the parent. With attachToParent true, a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.pane_phone_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanePhoneSettingsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.pane_name;
      TextView paneName = ViewBindings.findChildViewById(rootView, id);
      if (paneName == null) {
        break missingId;
      }

      id = R.id.vertical_line;
      View verticalLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new PanePhoneSettingsBinding((ConstraintLayout) rootView, paneName, verticalLine);
    }
    // id still holds the lookup that failed, so the message names that view. For example, when
    // only the label exists, it names vertical_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
