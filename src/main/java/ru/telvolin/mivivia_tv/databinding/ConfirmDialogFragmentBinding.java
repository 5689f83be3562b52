/*
 * Gives typed access to the two buttons of the confirmation dialog layout, using the project's own
 * Button type from ru.telvolin.design. Both inflate overloads lead to bind, which requires apply
 * and then cacnel and throws NullPointerException naming the first id it cannot find.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.Button;
import ru.telvolin.mivivia_tv.R;

public final class ConfirmDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button apply;

  @NonNull
  public final Button cacnel;

  private ConfirmDialogFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button apply,
      @NonNull Button cacnel) {
    this.rootView = rootView;
    this.apply = apply;
    this.cacnel = cacnel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params. The manual addView afterwards keeps root as the
    // LinearLayout that bind expects.
    View root = inflater.inflate(R.layout.confirm_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id set to that view's id.
    missingId: {
      id = R.id.apply;
      Button apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.cacnel;
      Button cacnel = ViewBindings.findChildViewById(rootView, id);
      if (cacnel == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout assumes the layout's top element is a LinearLayout.
      return new ConfirmDialogFragmentBinding((LinearLayout) rootView, apply, cacnel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
