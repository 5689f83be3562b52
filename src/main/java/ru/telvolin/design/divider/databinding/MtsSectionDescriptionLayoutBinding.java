/*
 * Wraps the section description layout, whose single required child is the titleView text view.
 * inflate attaches the layout's views to a parent and binds that parent. bind looks up the text
 * view among the root's descendants and fails with the missing ID's name if it is absent.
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

public final class MtsSectionDescriptionLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView titleView;

  private MtsSectionDescriptionLayoutBinding(@NonNull View rootView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MtsSectionDescriptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.mts_section_description_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static MtsSectionDescriptionLayoutBinding bind(@NonNull View rootView) {
    // With only one view there is no labeled block; the ID is kept in a local so the same value
    // feeds both the lookup and the error message.
    int id = R.id.titleView;
    TextView titleView = ViewBindings.findChildViewById(rootView, id);
    if (titleView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new MtsSectionDescriptionLayoutBinding(rootView, titleView);
  }
}
