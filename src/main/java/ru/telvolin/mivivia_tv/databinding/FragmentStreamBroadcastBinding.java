/*
 * Gives typed access to the fragment_stream_broadcast layout, which holds a StreamView, a
 * LinearLayout and a FragmentContainerView under a FrameLayout root. inflate creates the tree and
 * passes its root to bind. bind checks the three children by id and builds the binding. On the
 * first child that is absent, it throws with that view's resource name.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.mivivia_tv.R;
import ru.telvolin.remoteplay.ui.view.StreamView;

public final class FragmentStreamBroadcastBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout object as rootView; bind assigns the root to both, so no
   * separate view with this id is looked up.
   */
  @NonNull
  public final FrameLayout baseLayout;

  @NonNull
  public final StreamView fullscreenVideoView;

  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final FragmentContainerView streamStateFragment;

  private FragmentStreamBroadcastBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout baseLayout, @NonNull StreamView fullscreenVideoView,
      @NonNull LinearLayout progressBar, @NonNull FragmentContainerView streamStateFragment) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.fullscreenVideoView = fullscreenVideoView;
    this.progressBar = progressBar;
    this.streamStateFragment = streamStateFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStreamBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStreamBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself, so layout parameters come from parent when one
    // is given, while adding to it stays a separate, optional step.
    View root = inflater.inflate(R.layout.fragment_stream_broadcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStreamBroadcastBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Taken from the root by a cast, not by a search, so this field cannot be missing; a root
      // that is not a FrameLayout throws ClassCastException here.
      FrameLayout baseLayout = (FrameLayout) rootView;

      // id is set before each search so the error path names the child that was not found.
      id = R.id.fullscreen_video_view;
      StreamView fullscreenVideoView = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenVideoView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.stream_state_fragment;
      FragmentContainerView streamStateFragment = ViewBindings.findChildViewById(rootView, id);
      if (streamStateFragment == null) {
        break missingId;
      }

      return new FragmentStreamBroadcastBinding((FrameLayout) rootView, baseLayout,
          fullscreenVideoView, progressBar, streamStateFragment);
    }
    // Reached only through a break, so id here always holds the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
