/*
 * Gives typed access to the two CheckBox views of the checkbox layout under a LinearLayout root.
 * Both inflate overloads end in bind, which finds checkbox_left and then checkbox_right and throws
 * NullPointerException naming the first id that is absent.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.mivivia_tv.R;

public final class CheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkboxLeft;

  @NonNull
  public final CheckBox checkboxRight;

  private CheckboxBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkboxLeft,
      @NonNull CheckBox checkboxRight) {
    this.rootView = rootView;
    this.checkboxLeft = checkboxLeft;
    this.checkboxRight = checkboxRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching is done separately so that bind
    // receives the inflated LinearLayout and not the parent.
    View root = inflater.inflate(R.layout.checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckboxBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves this block early with id set to the view that was not found.
    missingId: {
      id = R.id.checkbox_left;
      CheckBox checkboxLeft = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLeft == null) {
        break missingId;
      }

      id = R.id.checkbox_right;
      CheckBox checkboxRight = ViewBindings.findChildViewById(rootView, id);
      if (checkboxRight == null) {
        break missingId;
      }

      // Both lookups succeeded, so the cast of the root to LinearLayout is the only remaining way
      // this call can fail.
      return new CheckboxBinding((LinearLayout) rootView, checkboxLeft, checkboxRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
