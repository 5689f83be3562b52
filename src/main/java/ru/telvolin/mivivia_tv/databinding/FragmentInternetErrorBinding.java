/*
 * Gives typed access to the fragment_internet_error layout under a ConstraintLayout root. bind
 * stores whatever it finds for error_message and imageView, null included, then checks
 * refresh_button and title and throws when either of those two is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.mivivia_tv.R;

public final class FragmentInternetErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * May be null on a returned binding, so check it before setting text or an image through these
   * two fields.
   */
  @Nullable
  public final TextView errorMessage;

  @Nullable
  public final ImageView imageView;

  /**
   * Typed as plain View, so any view type at refresh_button satisfies bind.
   */
  @NonNull
  public final View refreshButton;

  @NonNull
  public final TextView title;

  private FragmentInternetErrorBinding(@NonNull ConstraintLayout rootView,
      @Nullable TextView errorMessage, @Nullable ImageView imageView, @NonNull View refreshButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.errorMessage = errorMessage;
    this.imageView = imageView;
    this.refreshButton = refreshButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInternetErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInternetErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_internet_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInternetErrorBinding bind(@NonNull View rootView) {
    // error_message and imageView are optional and may be absent from the layout
    TextView errorMessage = ViewBindings.findChildViewById(rootView, R.id.error_message);

    ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);

    // Only the two required lookups update id, so the exception can name refresh_button or title
    // but never error_message or imageView. If refresh_button is found and title is not, id is
    // R.id.title when the block exits.
    int id;
    missingId: {
      id = R.id.refresh_button;
      View refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentInternetErrorBinding((ConstraintLayout) rootView, errorMessage, imageView,
          refreshButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
