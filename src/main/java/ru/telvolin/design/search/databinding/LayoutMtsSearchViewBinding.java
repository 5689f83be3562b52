/*
 * Holds typed references to the views of the search-view layout, so callers do not repeat id
 * lookups. Either inflate overload reads the layout and hands its root to bind. bind finds each
 * required child by id in a fixed order and throws on the first one that is absent. The finished
 * object exposes the root through getRoot and the children as final fields, each set once in the
 * private constructor.
 */
package ru.telvolin.design.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.search.R;

public final class LayoutMtsSearchViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final AppCompatEditText searchEditText;

  private LayoutMtsSearchViewBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton,
      @NonNull ImageView clearIcon, @NonNull LinearLayout rootLayout,
      @NonNull AppCompatEditText searchEditText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.clearIcon = clearIcon;
    this.rootLayout = rootLayout;
    this.searchEditText = searchEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMtsSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root stays unattached and gets no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMtsSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, then adds the root by hand; when attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_mts_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMtsSearchViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the missing view; for example, if
    // clearIcon is absent, the message reports the clearIcon resource name and searchEditText is
    // never checked.
    missingId: {
      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.clearIcon;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      // rootLayout is the root itself, cast rather than searched, so rootLayout and getRoot() are
      // the same view; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.searchEditText;
      AppCompatEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      return new LayoutMtsSearchViewBinding((LinearLayout) rootView, cancelButton, clearIcon,
          rootLayout, searchEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
