/*
 * Binds the views of the check box item layout to typed fields so callers can reach them without
 * repeated lookups. inflate adds the layout's views straight into a given parent and passes that
 * parent to bind. bind looks up four required children by ID, stops at the first one that is
 * absent, and otherwise builds a holder whose root is the parent itself.
 */
package ru.telvolin.design.checkbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.checkbox.R;

public final class MtsCheckBoxItemLayoutBinding implements ViewBinding {
  /**
   * This is the view passed to bind; after inflate it is the caller's parent, not a view created
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView checkboxDescription;

  @NonNull
  public final TextView checkboxTitle;

  @NonNull
  public final ImageView fakeCheckBox;

  private MtsCheckBoxItemLayoutBinding(@NonNull View rootView, @NonNull CheckBox checkBox,
      @NonNull TextView checkboxDescription, @NonNull TextView checkboxTitle,
      @NonNull ImageView fakeCheckBox) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.checkboxDescription = checkboxDescription;
    this.checkboxTitle = checkboxTitle;
    this.fakeCheckBox = fakeCheckBox;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MtsCheckBoxItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Java does not enforce @NonNull at runtime, so a null parent is rejected here before
    // inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument inflate attaches the layout's views to parent, so
    // its return value is not needed.
    inflater.inflate(R.layout.mts_check_box_item_layout, parent);
    // bind searches every descendant of parent, so views already in parent that reuse one of these
    // IDs can be bound in place of the new ones.
    return bind(parent);
  }

  @NonNull
  public static MtsCheckBoxItemLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to report its ID below.
    int id;
    // id always holds the ID last looked up; with checkBox and checkboxDescription found but
    // checkboxTitle absent, the block exits with id equal to R.id.checkboxTitle.
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.checkboxDescription;
      TextView checkboxDescription = ViewBindings.findChildViewById(rootView, id);
      if (checkboxDescription == null) {
        break missingId;
      }

      id = R.id.checkboxTitle;
      TextView checkboxTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkboxTitle == null) {
        break missingId;
      }

      id = R.id.fakeCheckBox;
      ImageView fakeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (fakeCheckBox == null) {
        break missingId;
      }

      return new MtsCheckBoxItemLayoutBinding(rootView, checkBox, checkboxDescription,
          checkboxTitle, fakeCheckBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
