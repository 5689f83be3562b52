/*
 * Wraps the fragment_settings layout, whose top view is a ConstraintLayout, in an object holding
 * direct references to two TextViews and two LinearLayouts. Callers either inflate the layout
 * through this class or pass an existing root to bind. Both paths end in bind, which resolves the
 * four children by id and throws if any of them is absent.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.mivivia_tv.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appVersionTextView;

  @NonNull
  public final LinearLayout logoutButton;

  @NonNull
  public final LinearLayout promoCodesButton;

  @NonNull
  public final TextView settingsTitle;

  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appVersionTextView, @NonNull LinearLayout logoutButton,
      @NonNull LinearLayout promoCodesButton, @NonNull TextView settingsTitle) {
    this.rootView = rootView;
    this.appVersionTextView = appVersionTextView;
    this.logoutButton = logoutButton;
    this.promoCodesButton = promoCodesButton;
    this.settingsTitle = settingsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment; the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach in every call, so bind always receives the layout's own
    // root. A true flag adds that root to parent afterwards and then needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets any failed lookup jump straight to the error path below, with id still
    // holding the id that was searched for.
    missingId: {
      id = R.id.appVersionTextView;
      TextView appVersionTextView = ViewBindings.findChildViewById(rootView, id);
      if (appVersionTextView == null) {
        break missingId;
      }

      id = R.id.logout_button;
      LinearLayout logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.promo_codes_button;
      LinearLayout promoCodesButton = ViewBindings.findChildViewById(rootView, id);
      if (promoCodesButton == null) {
        break missingId;
      }

      id = R.id.settings_title;
      TextView settingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitle == null) {
        break missingId;
      }

      // The cast assumes the root of fragment_settings is a ConstraintLayout; any other root type
      // throws ClassCastException.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, appVersionTextView,
          logoutButton, promoCodesButton, settingsTitle);
    }
    // Resolves the failing id into a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
