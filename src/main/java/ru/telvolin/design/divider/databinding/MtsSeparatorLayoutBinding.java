/*
 * Binds the separator layout and exposes its single required child as a plain View. inflate puts
 * the layout's views into a caller-supplied parent and binds that parent, so the root is the
 * parent. bind throws a NullPointerException carrying the resource name when the separator ID is
 * not found below the root.
 */
package ru.telvolin.design.divider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.divider.R;

public final class MtsSeparatorLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View separator;

  private MtsSeparatorLayoutBinding(@NonNull View rootView, @NonNull View separator) {
    this.rootView = rootView;
    this.separator = separator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MtsSeparatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.mts_separator_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static MtsSeparatorLayoutBinding bind(@NonNull View rootView) {
    int id = R.id.separator;
    // Because the field is typed as View, any widget class that carries this ID satisfies the
    // lookup.
    View separator = ViewBindings.findChildViewById(rootView, id);
    if (separator == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new MtsSeparatorLayoutBinding(rootView, separator);
  }
}
