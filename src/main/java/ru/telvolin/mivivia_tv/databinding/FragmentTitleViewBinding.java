/*
 * Binds the title_badge ImageView and title_text TextView of fragment_title_view after its content
 * is inflated directly into a caller-supplied parent, which then serves as the binding root. bind
 * accepts any View as that root and reports the first missing id with NullPointerException.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.mivivia_tv.R;

public final class FragmentTitleViewBinding implements ViewBinding {
  /**
   * The parent container the layout was inflated into, or whatever view was passed to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView titleBadge;

  @NonNull
  public final TextView titleText;

  private FragmentTitleViewBinding(@NonNull View rootView, @NonNull ImageView titleBadge,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleBadge = titleBadge;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation does not stop a null at runtime, so this explicit check gives a
    // named failure.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's content to parent because a non-null root is passed, so the lookups in
    // bind search parent.
    inflater.inflate(R.layout.fragment_title_view, parent);
    return bind(parent);
  }

  @NonNull
  public static FragmentTitleViewBinding bind(@NonNull View rootView) {
    @SuppressWarnings("ResourceType")
    int id;
    missingId: {
      // title_badge is checked first, so it is the one named when both views are absent.
      id = R.id.title_badge;
      ImageView titleBadge = ViewBindings.findChildViewById(rootView, id);
      if (titleBadge == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new FragmentTitleViewBinding(rootView, titleBadge, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
