/*
 * Binds the fragment_unexpected_error layout: an error_message TextView, a refresh_button and a
 * title TextView under a ConstraintLayout root. The inflate overloads create the layout and pass
 * its root to bind. bind checks the three ids in that order and throws NullPointerException naming
 * the first absent one, then casts the root.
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

public final class FragmentUnexpectedErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView errorMessage;

  /**
   * Typed as plain View, so the lookup accepts a view of any class under refresh_button.
   */
  @NonNull
  public final View refreshButton;

  @NonNull
  public final TextView title;

  private FragmentUnexpectedErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView errorMessage, @NonNull View refreshButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.errorMessage = errorMessage;
    this.refreshButton = refreshButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnexpectedErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnexpectedErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here so that bind receives the layout's own root. If attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_unexpected_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnexpectedErrorBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the throw below can name the missing view.
    @SuppressWarnings("ResourceType")
    int id;
    missingId: {
      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      // Because the target type is View, this lookup fails only when the id is absent, never from
      // a type mismatch.
      View refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting after the lookups means a missing child is reported before a wrongly typed root
      // raises ClassCastException.
      return new FragmentUnexpectedErrorBinding((ConstraintLayout) rootView, errorMessage,
          refreshButton, title);
    }
    // Converts the id of the first failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
