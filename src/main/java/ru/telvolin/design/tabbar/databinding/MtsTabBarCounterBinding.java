/*
 * Gives typed access to the badge text view of the counter layout, which is inflated straight into
 * a caller's parent. inflate attaches the layout's views to parent and binds using parent as the
 * root, so getRoot returns the caller's own container. bind throws NullPointerException with the
 * resource name when no badge child exists.
 */
package ru.telvolin.design.tabbar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.tabbar.R;

public final class MtsTabBarCounterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView badge;

  private MtsTabBarCounterBinding(@NonNull View rootView, @NonNull TextView badge) {
    this.rootView = rootView;
    this.badge = badge;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MtsTabBarCounterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check is needed despite @NonNull, because the annotation is not enforced at run
    // time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.mts_tab_bar_counter, parent);
    return bind(parent);
  }

  @NonNull
  public static MtsTabBarCounterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      return new MtsTabBarCounterBinding(rootView, badge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
