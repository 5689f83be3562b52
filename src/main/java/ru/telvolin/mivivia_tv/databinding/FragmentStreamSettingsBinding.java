/*
 * Collects the views of the fragment_stream_settings layout into one object with a final field for
 * each. The layout is a ConstraintLayout holding a header, a close icon, three
 * SettingsCategoryView panes, hint texts, layout helpers and a FragmentContainerView. inflate
 * builds the layout and routes its root to bind, which performs thirteen id lookups in a fixed
 * order. The first lookup that comes back null stops the sequence, and its id is turned into a
 * resource name for the thrown exception. So either every field is set or no binding is produced.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.mivivia_tv.R;
import ru.telvolin.mivivia_tv.ui.settings.SettingsCategoryView;

public final class FragmentStreamSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  /**
   * Typed as a plain View, so any kind of view carrying this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  /**
   * gamepadModePane, graphicsPane and statsPane share the app's own SettingsCategoryView type. A
   * view of another class under one of these ids fails with ClassCastException rather than being
   * skipped.
   */
  @NonNull
  public final SettingsCategoryView gamepadModePane;

  @NonNull
  public final SettingsCategoryView graphicsPane;

  /**
   * A ConstraintLayout Guideline is part of the view tree like any other view, so it too must be
   * present for bind to succeed.
   */
  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final TextView localIdContainer;

  /**
   * A container in which a fragment can be placed; the binding holds only the container view, not
   * any fragment inside it.
   */
  @NonNull
  public final FragmentContainerView settingsFragment;

  @NonNull
  public final TextView settingsHeader;

  @NonNull
  public final TextView spectatorModeHint;

  @NonNull
  public final SettingsCategoryView statsPane;

  @NonNull
  public final TextView versionHint;

  private FragmentStreamSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeBtn, @NonNull ConstraintLayout constraintLayout3,
      @NonNull ConstraintLayout constraintLayout4, @NonNull View divider,
      @NonNull SettingsCategoryView gamepadModePane, @NonNull SettingsCategoryView graphicsPane,
      @NonNull Guideline guideline5, @NonNull TextView localIdContainer,
      @NonNull FragmentContainerView settingsFragment, @NonNull TextView settingsHeader,
      @NonNull TextView spectatorModeHint, @NonNull SettingsCategoryView statsPane,
      @NonNull TextView versionHint) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.constraintLayout3 = constraintLayout3;
    this.constraintLayout4 = constraintLayout4;
    this.divider = divider;
    this.gamepadModePane = gamepadModePane;
    this.graphicsPane = graphicsPane;
    this.guideline5 = guideline5;
    this.localIdContainer = localIdContainer;
    this.settingsFragment = settingsFragment;
    this.settingsHeader = settingsHeader;
    this.spectatorModeHint = spectatorModeHint;
    this.statsPane = statsPane;
    this.versionHint = versionHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStreamSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStreamSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so root is always the layout's own top
    // view; parent, when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_stream_settings, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStreamSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup below writes id first. A null result breaks out with id naming that view, so
    // when several are missing only the earliest in this order is reported.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.gamepad_mode_pane;
      SettingsCategoryView gamepadModePane = ViewBindings.findChildViewById(rootView, id);
      if (gamepadModePane == null) {
        break missingId;
      }

      id = R.id.graphics_pane;
      SettingsCategoryView graphicsPane = ViewBindings.findChildViewById(rootView, id);
      if (graphicsPane == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.local_id_container;
      TextView localIdContainer = ViewBindings.findChildViewById(rootView, id);
      if (localIdContainer == null) {
        break missingId;
      }

      id = R.id.settingsFragment;
      FragmentContainerView settingsFragment = ViewBindings.findChildViewById(rootView, id);
      if (settingsFragment == null) {
        break missingId;
      }

      id = R.id.settings_header;
      TextView settingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeader == null) {
        break missingId;
      }

      id = R.id.spectator_mode_hint;
      TextView spectatorModeHint = ViewBindings.findChildViewById(rootView, id);
      if (spectatorModeHint == null) {
        break missingId;
      }

      id = R.id.stats_pane;
      SettingsCategoryView statsPane = ViewBindings.findChildViewById(rootView, id);
      if (statsPane == null) {
        break missingId;
      }

      id = R.id.version_hint;
      TextView versionHint = ViewBindings.findChildViewById(rootView, id);
      if (versionHint == null) {
        break missingId;
      }

      // All thirteen lookups succeeded. The root is cast to ConstraintLayout, which throws
      // ClassCastException if the layout's top view is of another type.
      return new FragmentStreamSettingsBinding((ConstraintLayout) rootView, closeBtn,
          constraintLayout3, constraintLayout4, divider, gamepadModePane, graphicsPane, guideline5,
          localIdContainer, settingsFragment, settingsHeader, spectatorModeHint, statsPane,
          versionHint);
    }
    // For example, a null from the stats_pane lookup leaves id equal to R.id.stats_pane, and its
    // resource name becomes part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
