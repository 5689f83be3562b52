/*
 * Wraps the fragment_active_session layout and holds typed references to its views, so callers
 * reach them as fields instead of through ID lookups. Callers either inflate the layout, which
 * then runs bind on the new root, or call bind on a root they already have. bind looks up each
 * child ID in a fixed order and fails fast with the resource name of the first required view it
 * cannot find. endTvAppCompatBtn and returnTvAppCompatBtn are allowed to stay null. All references
 * are final and are set once in the private constructor.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.mivivia_tv.R;

public final class FragmentActiveSessionBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View endBtn;

  /**
   * Null when the root has no child with this ID, because bind never checks this lookup; callers
   * must test it before use.
   */
  @Nullable
  public final AppCompatButton endTvAppCompatBtn;

  @NonNull
  public final View returnButton;

  @Nullable
  public final AppCompatButton returnTvAppCompatBtn;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final TextView serverName;

  @NonNull
  public final TextView title;

  private FragmentActiveSessionBinding(@NonNull ConstraintLayout rootView, @NonNull View endBtn,
      @Nullable AppCompatButton endTvAppCompatBtn, @NonNull View returnButton,
      @Nullable AppCompatButton returnTvAppCompatBtn, @NonNull TextView sectionTitle,
      @NonNull TextView serverName, @NonNull TextView title) {
    this.rootView = rootView;
    this.endBtn = endBtn;
    this.endTvAppCompatBtn = endTvAppCompatBtn;
    this.returnButton = returnButton;
    this.returnTvAppCompatBtn = returnTvAppCompatBtn;
    this.sectionTitle = sectionTitle;
    this.serverName = serverName;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to one.
   */
  @NonNull
  public static FragmentActiveSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActiveSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build the root's layout
    // params from it, and attaching is done separately below; attachToParent true needs a non-null
    // parent or addView throws.
    View root = inflater.inflate(R.layout.fragment_active_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActiveSessionBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its ID kept in "id".
    // The two TV buttons are optional and may be null.
    int id;
    missingId: {
      id = R.id.endBtn;
      View endBtn = ViewBindings.findChildViewById(rootView, id);
      if (endBtn == null) {
        break missingId;
      }

      id = R.id.endTvAppCompatBtn;
      AppCompatButton endTvAppCompatBtn = ViewBindings.findChildViewById(rootView, id);

      id = R.id.returnButton;
      View returnButton = ViewBindings.findChildViewById(rootView, id);
      if (returnButton == null) {
        break missingId;
      }

      id = R.id.returnTvAppCompatBtn;
      AppCompatButton returnTvAppCompatBtn = ViewBindings.findChildViewById(rootView, id);

      id = R.id.section_title;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.server_name;
      TextView serverName = ViewBindings.findChildViewById(rootView, id);
      if (serverName == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout.
      return new FragmentActiveSessionBinding((ConstraintLayout) rootView, endBtn,
          endTvAppCompatBtn, returnButton, returnTvAppCompatBtn, sectionTitle, serverName, title);
    }
    // Reached only through a break; getResourceName turns the stored ID into a package-qualified
    // name, such as ru.telvolin.mivivia_tv:id/endBtn when endBtn is absent, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
