/*
 * Holds typed references to the cursor view and two fragment containers of the stream activity
 * layout, under a FrameLayout root. inflate reads the layout, optionally attaches it, and calls
 * bind. bind requires all three children and fails fast on the first one missing. The fields are
 * final and set once, so each object stays tied to the one view tree it was bound from.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.mivivia_tv.R;
import ru.telvolin.remoteplay.ui.view.CursorView;

public final class ActivityStreamBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CursorView cursorView;

  @NonNull
  public final FragmentContainerView navHost;

  @NonNull
  public final FragmentContainerView streamFragment;

  private ActivityStreamBinding(@NonNull FrameLayout rootView, @NonNull CursorView cursorView,
      @NonNull FragmentContainerView navHost,
      @NonNull FragmentContainerView streamFragment) {
    this.rootView = rootView;
    this.cursorView = cursorView;
    this.navHost = navHost;
    this.streamFragment = streamFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached; the root joins parent only when attachToParent is true, and
    // that case then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStreamBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is cursor_view, nav_host, stream_fragment; a break leaves id on the first
    // missing one, so only that view is reported, by its full resource name.
    missingId: {
      id = R.id.cursor_view;
      CursorView cursorView = ViewBindings.findChildViewById(rootView, id);
      if (cursorView == null) {
        break missingId;
      }

      id = R.id.nav_host;
      FragmentContainerView navHost = ViewBindings.findChildViewById(rootView, id);
      if (navHost == null) {
        break missingId;
      }

      id = R.id.stream_fragment;
      FragmentContainerView streamFragment = ViewBindings.findChildViewById(rootView, id);
      if (streamFragment == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root is another type fails here with
      // ClassCastException.
      return new ActivityStreamBinding((FrameLayout) rootView, cursorView, navHost, streamFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
