/*
 * Binds the two views of the fragment_stream_settings_hotkeys layout, a ListView and a title
 * TextView, to a ConstraintLayout root. The inflate overloads create the layout and pass its root
 * to bind. bind checks both ids in declaration order and throws NullPointerException naming the
 * first one missing.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.mivivia_tv.R;

public final class FragmentStreamSettingsHotkeysBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView hotkeysList;

  @NonNull
  public final TextView title;

  private FragmentStreamSettingsHotkeysBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView hotkeysList, @NonNull TextView title) {
    this.rootView = rootView;
    this.hotkeysList = hotkeysList;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStreamSettingsHotkeysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStreamSettingsHotkeysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the layout root; the optional attach happens on
    // the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_stream_settings_hotkeys, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStreamSettingsHotkeysBinding bind(@NonNull View rootView) {
    @SuppressWarnings("ResourceType")
    int id;
    // If both views are absent, only hotkeys_list is reported, because it is checked first.
    missingId: {
      id = R.id.hotkeys_list;
      ListView hotkeysList = ViewBindings.findChildViewById(rootView, id);
      if (hotkeysList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after both lookups succeed.
      return new FragmentStreamSettingsHotkeysBinding((ConstraintLayout) rootView, hotkeysList,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
