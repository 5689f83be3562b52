/*
 * Gives typed access to the fragment_graphics_settings layout: four Spinner dropdowns, each with a
 * TextView label, plus a policy description, a divider, a loader screen, an ImageView and the
 * ConstraintLayout root. inflate produces the root and hands it to bind, which checks twelve
 * children in order and throws NullPointerException naming the first one absent. The root is
 * exposed a second time as frameLayout8, so a returned binding holds thirteen public view fields,
 * all non-null.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.mivivia_tv.R;

public final class FragmentGraphicsSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so callers can use only View methods on it without a cast.
   */
  @NonNull
  public final View divider2;

  @NonNull
  public final Spinner fpsDropdown;

  @NonNull
  public final TextView fpsLabel;

  /**
   * Refers to the same object as rootView: bind assigns the root itself here instead of looking up
   * a child, so changes through either reference affect one view.
   */
  @NonNull
  public final ConstraintLayout frameLayout8;

  @NonNull
  public final ConstraintLayout loaderScreen;

  /**
   * Held as an ImageView, not a ProgressBar, so only ImageView methods apply through this field.
   */
  @NonNull
  public final ImageView progressBar;

  @NonNull
  public final TextView qualityPolicyDescription;

  @NonNull
  public final Spinner qualityPolicyDropdown;

  @NonNull
  public final TextView qualityPolicyLabel;

  @NonNull
  public final Spinner qualityValueDropdown;

  @NonNull
  public final TextView qualityValueLabel;

  @NonNull
  public final Spinner resolutionDropdown;

  @NonNull
  public final TextView resolutionLabel;

  private FragmentGraphicsSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider2, @NonNull Spinner fpsDropdown, @NonNull TextView fpsLabel,
      @NonNull ConstraintLayout frameLayout8, @NonNull ConstraintLayout loaderScreen,
      @NonNull ImageView progressBar, @NonNull TextView qualityPolicyDescription,
      @NonNull Spinner qualityPolicyDropdown, @NonNull TextView qualityPolicyLabel,
      @NonNull Spinner qualityValueDropdown, @NonNull TextView qualityValueLabel,
      @NonNull Spinner resolutionDropdown, @NonNull TextView resolutionLabel) {
    this.rootView = rootView;
    this.divider2 = divider2;
    this.fpsDropdown = fpsDropdown;
    this.fpsLabel = fpsLabel;
    this.frameLayout8 = frameLayout8;
    this.loaderScreen = loaderScreen;
    this.progressBar = progressBar;
    this.qualityPolicyDescription = qualityPolicyDescription;
    this.qualityPolicyDropdown = qualityPolicyDropdown;
    this.qualityPolicyLabel = qualityPolicyLabel;
    this.qualityValueDropdown = qualityValueDropdown;
    this.qualityValueLabel = qualityValueLabel;
    this.resolutionDropdown = resolutionDropdown;
    this.resolutionLabel = resolutionLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGraphicsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGraphicsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent ends in NullPointerException at addView; with false
    // the root stays detached.
    View root = inflater.inflate(R.layout.fragment_graphics_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGraphicsSettingsBinding bind(@NonNull View rootView) {
    // divider2 is checked first, so a layout without both divider2 and fps_label reports
    // R.id.divider2; later views are never looked up once one is absent.
    int id;
    missingId: {
      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.fps_dropdown;
      Spinner fpsDropdown = ViewBindings.findChildViewById(rootView, id);
      if (fpsDropdown == null) {
        break missingId;
      }

      id = R.id.fps_label;
      TextView fpsLabel = ViewBindings.findChildViewById(rootView, id);
      if (fpsLabel == null) {
        break missingId;
      }

      // No lookup happens here, so id still holds R.id.fps_label; if the root is not a
      // ConstraintLayout, this cast throws ClassCastException before loader_screen or any later
      // view is checked.
      ConstraintLayout frameLayout8 = (ConstraintLayout) rootView;

      id = R.id.loader_screen;
      ConstraintLayout loaderScreen = ViewBindings.findChildViewById(rootView, id);
      if (loaderScreen == null) {
        break missingId;
      }

      // Looked up from the root, not from loaderScreen, so bind succeeds wherever this view sits
      // under the root.
      id = R.id.progressBar;
      ImageView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.quality_policy_description;
      TextView qualityPolicyDescription = ViewBindings.findChildViewById(rootView, id);
      if (qualityPolicyDescription == null) {
        break missingId;
      }

      id = R.id.quality_policy_dropdown;
      Spinner qualityPolicyDropdown = ViewBindings.findChildViewById(rootView, id);
      if (qualityPolicyDropdown == null) {
        break missingId;
      }

      id = R.id.quality_policy_label;
      TextView qualityPolicyLabel = ViewBindings.findChildViewById(rootView, id);
      if (qualityPolicyLabel == null) {
        break missingId;
      }

      id = R.id.quality_value_dropdown;
      Spinner qualityValueDropdown = ViewBindings.findChildViewById(rootView, id);
      if (qualityValueDropdown == null) {
        break missingId;
      }

      id = R.id.quality_value_label;
      TextView qualityValueLabel = ViewBindings.findChildViewById(rootView, id);
      if (qualityValueLabel == null) {
        break missingId;
      }

      id = R.id.resolution_dropdown;
      Spinner resolutionDropdown = ViewBindings.findChildViewById(rootView, id);
      if (resolutionDropdown == null) {
        break missingId;
      }

      id = R.id.resolution_label;
      TextView resolutionLabel = ViewBindings.findChildViewById(rootView, id);
      if (resolutionLabel == null) {
        break missingId;
      }

      // This root cast repeats the one made for frameLayout8, so both arguments carry the same
      // object.
      return new FragmentGraphicsSettingsBinding((ConstraintLayout) rootView, divider2, fpsDropdown,
          fpsLabel, frameLayout8, loaderScreen, progressBar, qualityPolicyDescription,
          qualityPolicyDropdown, qualityPolicyLabel, qualityValueDropdown, qualityValueLabel,
          resolutionDropdown, resolutionLabel);
    }
    // The message joins the fixed text with the full resource name, for example the name of
    // fps_dropdown when that view is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
