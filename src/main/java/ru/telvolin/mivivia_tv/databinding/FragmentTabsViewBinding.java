/*
 * Binds views from fragment_tabs_view when they are inflated straight into a caller-supplied
 * parent, so the binding's root is that parent and not a view of the layout's own. inflate
 * attaches the layout's children to parent and then calls bind on parent, which looks up the two
 * AppCompatButton ids beneath it.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.mivivia_tv.R;

public final class FragmentTabsViewBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever container bind was given; no cast is applied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatButton allServersButton;

  @NonNull
  public final AppCompatButton autoServerButton;

  private FragmentTabsViewBinding(@NonNull View rootView, @NonNull AppCompatButton allServersButton,
      @NonNull AppCompatButton autoServerButton) {
    this.rootView = rootView;
    this.allServersButton = allServersButton;
    this.autoServerButton = autoServerButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabsViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here before the inflater
    // uses it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated content to parent, so
    // the buttons become reachable from parent.
    inflater.inflate(R.layout.fragment_tabs_view, parent);
    // The layout's views now live inside parent, so parent is the view searched and kept as the
    // root.
    return bind(parent);
  }

  @NonNull
  public static FragmentTabsViewBinding bind(@NonNull View rootView) {
    @SuppressWarnings("ResourceType")
    int id;
    missingId: {
      id = R.id.allServersButton;
      AppCompatButton allServersButton = ViewBindings.findChildViewById(rootView, id);
      if (allServersButton == null) {
        break missingId;
      }

      id = R.id.autoServerButton;
      AppCompatButton autoServerButton = ViewBindings.findChildViewById(rootView, id);
      if (autoServerButton == null) {
        break missingId;
      }

      // rootView is stored as given, so any container holding both button ids can be bound.
      return new FragmentTabsViewBinding(rootView, allServersButton, autoServerButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
