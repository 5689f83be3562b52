/*
 * Binds the phone_payment_methods_fragment layout: add and back buttons, a title, a subtitle, a
 * text under filter_bar, a result RecyclerView, and the included nothing-found layout as a nested
 * binding. bind looks up the seven ids in field order and wraps the include as soon as it is
 * found. It stops at the first absent view. inflate creates the layout and then runs bind.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.mivivia_tv.R;

public final class PhonePaymentMethodsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton addButton;

  @NonNull
  public final ImageButton backButton;

  /**
   * Here filter_bar is typed as TextView, while PhoneGamesActivityBinding and
   * PhoneComputersActivityBinding type the same id as LinearLayout. Each binding casts to its own
   * layout's type, so these fields are not interchangeable across screens.
   */
  @NonNull
  public final TextView filterBar;

  @NonNull
  public final NothingFoundLayoutBinding nothingFoundContainer;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final RecyclerView searchResult;

  @NonNull
  public final TextView subtitle;

  /**
   * Private, so the only instances are those bind builds after every lookup succeeded.
   */
  private PhonePaymentMethodsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton addButton, @NonNull ImageButton backButton, @NonNull TextView filterBar,
      @NonNull NothingFoundLayoutBinding nothingFoundContainer, @NonNull TextView pageTitle,
      @NonNull RecyclerView searchResult, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.backButton = backButton;
    this.filterBar = filterBar;
    this.nothingFoundContainer = nothingFoundContainer;
    this.pageTitle = pageTitle;
    this.searchResult = searchResult;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhonePaymentMethodsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhonePaymentMethodsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and addView attaches the root afterwards. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.phone_payment_methods_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhonePaymentMethodsFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    // The order is add_button, back_button, filter_bar, nothing_found_container, page_title,
    // search_result, subtitle. For example, a layout missing only subtitle passes six checks and
    // then reports subtitle.
    missingId: {
      id = R.id.add_button;
      ImageButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.filter_bar;
      TextView filterBar = ViewBindings.findChildViewById(rootView, id);
      if (filterBar == null) {
        break missingId;
      }

      id = R.id.nothing_found_container;
      View nothingFoundContainer = ViewBindings.findChildViewById(rootView, id);
      if (nothingFoundContainer == null) {
        break missingId;
      }
      // Wrapped before page_title is searched, so a nothing-found root that is not a LinearLayout
      // throws ClassCastException at this point.
      NothingFoundLayoutBinding binding_nothingFoundContainer = NothingFoundLayoutBinding.bind(nothingFoundContainer);

      id = R.id.page_title;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.search_result;
      RecyclerView searchResult = ViewBindings.findChildViewById(rootView, id);
      if (searchResult == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new PhonePaymentMethodsFragmentBinding((ConstraintLayout) rootView, addButton,
          backButton, filterBar, binding_nothingFoundContainer, pageTitle, searchResult, subtitle);
    }
    // id holds the first missing view, which getResourceName turns into package:type/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
