/*
 * Gives access to the badge view of the notification layout, typed only as View, which is inflated
 * directly into a caller's parent. Inflation and binding take the same path as the counter
 * binding: the layout's views join parent, parent becomes the root that getRoot returns, and a
 * missing badge child ends in NullPointerException naming the id.
 */
package ru.telvolin.design.tabbar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.tabbar.R;

public final class MtsTabBarNotificationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View badge;

  private MtsTabBarNotificationBinding(@NonNull View rootView, @NonNull View badge) {
    this.rootView = rootView;
    this.badge = badge;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MtsTabBarNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because parent is non-null; the returned view is
    // ignored, and parent itself is bound.
    inflater.inflate(R.layout.mts_tab_bar_notification, parent);
    return bind(parent);
  }

  @NonNull
  public static MtsTabBarNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.badge;
      View badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      return new MtsTabBarNotificationBinding(rootView, badge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
