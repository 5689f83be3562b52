/*
 * Binds the phone_main_activity layout, a ConstraintLayout holding a TabBar under
 * bottom_navigation and a FragmentContainerView under main_nav_host. bind requires both children
 * and returns a binding only when each was found. inflate creates the layout and passes it to
 * bind.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.TabBar;
import ru.telvolin.mivivia_tv.R;

public final class PhoneMainActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabBar bottomNavigation;

  /**
   * bind only locates this container; it adds no fragment to it.
   */
  @NonNull
  public final FragmentContainerView mainNavHost;

  private PhoneMainActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabBar bottomNavigation, @NonNull FragmentContainerView mainNavHost) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.mainNavHost = mainNavHost;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by inflate, so the returned view is always this
    // root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.phone_main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneMainActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    // bottom_navigation is checked first, so if both views are missing the message names it.
    missingId: {
      id = R.id.bottom_navigation;
      TabBar bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.main_nav_host;
      FragmentContainerView mainNavHost = ViewBindings.findChildViewById(rootView, id);
      if (mainNavHost == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new PhoneMainActivityBinding((ConstraintLayout) rootView, bottomNavigation,
          mainNavHost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
