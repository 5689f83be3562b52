/*
 * Holds the views of fragment_stream_settings_graphic: a LinearLayout root with a content
 * LinearLayout, four ListViews, an ImageView and a ConstraintLayout. inflate creates the tree and
 * passes its root to bind, the only place a binding is constructed. bind finds the seven children
 * by id in a fixed order and fails on the first absent one with an exception naming it. Otherwise
 * it casts the root and stores everything in final fields.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.mivivia_tv.R;

public final class FragmentStreamSettingsGraphicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child LinearLayout found by id, distinct from rootView, which has the same type but comes
   * from the cast in bind.
   */
  @NonNull
  public final LinearLayout content;

  /**
   * fpsList, policiesList, qualityList and resolutionList are all ListViews and bind tells them
   * apart only by id. Swapping their ids in the layout would therefore swap which field holds
   * which list, with no error.
   */
  @NonNull
  public final ListView fpsList;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ListView policiesList;

  @NonNull
  public final ConstraintLayout preloader;

  @NonNull
  public final ListView qualityList;

  @NonNull
  public final ListView resolutionList;

  private FragmentStreamSettingsGraphicBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout content, @NonNull ListView fpsList, @NonNull ImageView imageView,
      @NonNull ListView policiesList, @NonNull ConstraintLayout preloader,
      @NonNull ListView qualityList, @NonNull ListView resolutionList) {
    this.rootView = rootView;
    this.content = content;
    this.fpsList = fpsList;
    this.imageView = imageView;
    this.policiesList = policiesList;
    this.preloader = preloader;
    this.qualityList = qualityList;
    this.resolutionList = resolutionList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStreamSettingsGraphicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving placement of getRoot() to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStreamSettingsGraphicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the layout's own top view and becomes the
    // binding's root.
    View root = inflater.inflate(R.layout.fragment_stream_settings_graphic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStreamSettingsGraphicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block works as an early exit: any null lookup jumps past the return to the error
    // code, with id left at the failing view's id.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.fps_list;
      ListView fpsList = ViewBindings.findChildViewById(rootView, id);
      if (fpsList == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.policies_list;
      ListView policiesList = ViewBindings.findChildViewById(rootView, id);
      if (policiesList == null) {
        break missingId;
      }

      id = R.id.preloader;
      ConstraintLayout preloader = ViewBindings.findChildViewById(rootView, id);
      if (preloader == null) {
        break missingId;
      }

      id = R.id.quality_list;
      ListView qualityList = ViewBindings.findChildViewById(rootView, id);
      if (qualityList == null) {
        break missingId;
      }

      id = R.id.resolution_list;
      ListView resolutionList = ViewBindings.findChildViewById(rootView, id);
      if (resolutionList == null) {
        break missingId;
      }

      // The cast requires fragment_stream_settings_graphic to have a LinearLayout as its top view;
      // otherwise ClassCastException is thrown here.
      return new FragmentStreamSettingsGraphicBinding((LinearLayout) rootView, content, fpsList,
          imageView, policiesList, preloader, qualityList, resolutionList);
    }
    // Converts the failing id into its resource name for the message; if preloader was absent, id
    // here equals R.id.preloader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
