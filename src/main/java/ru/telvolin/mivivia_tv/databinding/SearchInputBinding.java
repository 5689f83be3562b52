/*
 * Wraps the search input layout, whose root is itself an EditText; bind does no child lookup and
 * exposes that single view as both the root and the search field.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.telvolin.mivivia_tv.R;

public final class SearchInputBinding implements ViewBinding {
  @NonNull
  private final EditText rootView;

  @NonNull
  public final EditText search;

  private SearchInputBinding(@NonNull EditText rootView, @NonNull EditText search) {
    this.rootView = rootView;
    this.search = search;
  }

  @Override
  @NonNull
  public EditText getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the EditText itself instead of the parent, which the cast in bind
    // relies on.
    View root = inflater.inflate(R.layout.search_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchInputBinding bind(@NonNull View rootView) {
    // A cast of null would succeed, so this check is what stops a binding holding null views; the
    // message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // search and the root are the same object; the cast throws ClassCastException if the layout
    // root is another view type.
    EditText search = (EditText) rootView;

    return new SearchInputBinding((EditText) rootView, search);
  }
}
