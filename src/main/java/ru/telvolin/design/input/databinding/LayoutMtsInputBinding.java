/*
 * Binds the input layout, whose root is a LinearLayout holding an edit text, three IconButtons, an
 * icon and several labels. Unlike the other bindings here, inflate builds a new root from the
 * layout and can optionally add it to a parent, so getRoot returns that new LinearLayout. bind
 * looks up nine required children in a fixed order and stops at the first missing one to report
 * its ID. It casts the root to LinearLayout only after every lookup succeeds.
 */
package ru.telvolin.design.input.databinding;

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

import ru.telvolin.design.IconButton;
import ru.telvolin.design.input.R;

public final class LayoutMtsInputBinding implements ViewBinding {
  /**
   * The field is typed as LinearLayout so getRoot needs no cast; bind enforces the type by casting
   * the view it is given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconButton actionButton;

  @NonNull
  public final TextView bottomLabelTextView;

  @NonNull
  public final ImageView disabledInputIcon;

  @NonNull
  public final IconButton editButton;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final TextView optionalLabelTextView;

  @NonNull
  public final IconButton stateButton;

  @NonNull
  public final LinearLayout topLabelContainer;

  @NonNull
  public final TextView topLabelTextView;

  private LayoutMtsInputBinding(@NonNull LinearLayout rootView, @NonNull IconButton actionButton,
      @NonNull TextView bottomLabelTextView, @NonNull ImageView disabledInputIcon,
      @NonNull IconButton editButton, @NonNull AppCompatEditText editText,
      @NonNull TextView optionalLabelTextView, @NonNull IconButton stateButton,
      @NonNull LinearLayout topLabelContainer, @NonNull TextView topLabelTextView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.bottomLabelTextView = bottomLabelTextView;
    this.disabledInputIcon = disabledInputIcon;
    this.editButton = editButton;
    this.editText = editText;
    this.optionalLabelTextView = optionalLabelTextView;
    this.stateButton = stateButton;
    this.topLabelContainer = topLabelContainer;
    this.topLabelTextView = topLabelTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a detached root that has no layout params from any parent; the caller must add it to a
   * hierarchy.
   */
  @NonNull
  public static LayoutMtsInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMtsInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params suited to
    // parent while keeping the root detached.
    View root = inflater.inflate(R.layout.layout_mts_input, parent, false);
    // attachToParent set to true requires a non-null parent, because parent.addView is called
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the new root, not parent, so lookups stay within the inflated views.
    return bind(root);
  }

  @NonNull
  public static LayoutMtsInputBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to report its ID below.
    int id;
    // All nine lookups must succeed. If editText is absent, id holds R.id.editText when the block
    // exits, and the views after it are not searched.
    missingId: {
      id = R.id.actionButton;
      IconButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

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

      id = R.id.editButton;
      IconButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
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

      id = R.id.stateButton;
      IconButton stateButton = ViewBindings.findChildViewById(rootView, id);
      if (stateButton == null) {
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

      // The cast throws ClassCastException when bind was given a root that is not a LinearLayout,
      // but only after all child lookups have passed.
      return new LayoutMtsInputBinding((LinearLayout) rootView, actionButton, bottomLabelTextView,
          disabledInputIcon, editButton, editText, optionalLabelTextView, stateButton,
          topLabelContainer, topLabelTextView);
    }
    // The failed ID is resolved to its resource name so the exception shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
