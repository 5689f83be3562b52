/*
 * Gives typed access to the fragment_games_filter layout: two Input fields, two MTSCellSwitch
 * cells and two design-library Buttons under a LinearLayout root. Callers get an instance only
 * through inflate or bind, and bind returns one only after all six children are found, so no field
 * of a returned binding is null.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.Button;
import ru.telvolin.design.Input;
import ru.telvolin.design.cells.MTSCellSwitch;
import ru.telvolin.mivivia_tv.R;

public final class FragmentGamesFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Input priceEnd;

  @NonNull
  public final Input priceStart;

  /**
   * Both buttons are ru.telvolin.design.Button, not android.widget.Button, so only that class's
   * API is available through these fields.
   */
  @NonNull
  public final Button reset;

  @NonNull
  public final MTSCellSwitch saves;

  @NonNull
  public final MTSCellSwitch steam;

  @NonNull
  public final Button submit;

  private FragmentGamesFilterBinding(@NonNull LinearLayout rootView, @NonNull Input priceEnd,
      @NonNull Input priceStart, @NonNull Button reset, @NonNull MTSCellSwitch saves,
      @NonNull MTSCellSwitch steam, @NonNull Button submit) {
    this.rootView = rootView;
    this.priceEnd = priceEnd;
    this.priceStart = priceStart;
    this.reset = reset;
    this.saves = saves;
    this.steam = steam;
    this.submit = submit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGamesFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGamesFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent may be null and the root comes back detached; with true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_games_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGamesFilterBinding bind(@NonNull View rootView) {
    // Lookups run in field order, price_end before price_start, and stop at the first absent view;
    // if both price fields are absent, id is R.id.price_end when the block exits, and only that
    // name reaches the message.
    int id;
    missingId: {
      id = R.id.price_end;
      Input priceEnd = ViewBindings.findChildViewById(rootView, id);
      if (priceEnd == null) {
        break missingId;
      }

      id = R.id.price_start;
      Input priceStart = ViewBindings.findChildViewById(rootView, id);
      if (priceStart == null) {
        break missingId;
      }

      id = R.id.reset;
      Button reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.saves;
      MTSCellSwitch saves = ViewBindings.findChildViewById(rootView, id);
      if (saves == null) {
        break missingId;
      }

      id = R.id.steam;
      MTSCellSwitch steam = ViewBindings.findChildViewById(rootView, id);
      if (steam == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      return new FragmentGamesFilterBinding((LinearLayout) rootView, priceEnd, priceStart, reset,
          saves, steam, submit);
    }
    // getResourceName maps the integer id back to its full resource name so the exception text is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
