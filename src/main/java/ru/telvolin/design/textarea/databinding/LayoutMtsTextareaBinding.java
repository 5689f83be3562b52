/*
 * Holds typed references to the six required child views of the text-area layout under a
 * LinearLayout root. inflate reads the layout detached, optionally adds it to a parent, and passes
 * the root to bind. bind looks the children up by id in a set order: bottom label, disabled icon,
 * edit text, optional label, top label container, top label. It constructs the object only when
 * all six are found; otherwise it throws NullPointerException naming the first missing id.
 */
package ru.telvolin.design.textarea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.textarea.R;

public final class LayoutMtsTextareaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomLabelTextView;

  @NonNull
  public final ImageView disabledInputIcon;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final TextView optionalLabelTextView;

  @NonNull
  public final LinearLayout topLabelContainer;

  @NonNull
  public final TextView topLabelTextView;

  private LayoutMtsTextareaBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bottomLabelTextView, @NonNull ImageView disabledInputIcon,
      @NonNull AppCompatEditText editText, @NonNull TextView optionalLabelTextView,
      @NonNull LinearLayout topLabelContainer, @NonNull TextView topLabelTextView) {
    this.rootView = rootView;
    this.bottomLabelTextView = bottomLabelTextView;
    this.disabledInputIcon = disabledInputIcon;
    this.editText = editText;
    this.optionalLabelTextView = optionalLabelTextView;
    this.topLabelContainer = topLabelContainer;
    this.topLabelTextView = topLabelTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMtsTextareaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMtsTextareaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; adding to parent is a separate step done only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_mts_textarea, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMtsTextareaBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so the code after the block can name the missing view; for
    // example, with editText absent the labeled block exits there, the message carries the
    // editText resource name, and the last three views are never searched.
    missingId: {
      id = R.id.bottomLabelTextView;
      TextView bottomLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (bottomLabelTextView == null) {
        break missingId;
      }

      id = R.id.disabledInputIcon;
      ImageView disabledInputIcon = ViewBindings.findChildViewById(rootView, id);
      if (disabledInputIcon == null) {
        break missingId;
      }

      id = R.id.editText;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.optionalLabelTextView;
      TextView optionalLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (optionalLabelTextView == null) {
        break missingId;
      }

      id = R.id.topLabelContainer;
      LinearLayout topLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (topLabelContainer == null) {
        break missingId;
      }

      id = R.id.topLabelTextView;
      TextView topLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (topLabelTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after all children were found; a root of another type
      // throws ClassCastException.
      return new LayoutMtsTextareaBinding((LinearLayout) rootView, bottomLabelTextView,
          disabledInputIcon, editText, optionalLabelTextView, topLabelContainer, topLabelTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
