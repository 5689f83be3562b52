/*
 * Gives typed access to the fragment_mouse_pointer layout: a CursorView, a gamepad ImageView, a
 * CardView and six key TextViews under a ConstraintLayout root. Either inflate overload produces
 * the root and delegates to bind, which resolves the nine children in a fixed order and throws on
 * the first one it cannot find. A returned binding therefore holds no null field, and the cursor
 * and key views can be used right away.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.mivivia_tv.R;
import ru.telvolin.remoteplay.ui.view.CursorView;

public final class FragmentMousePointerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * CursorView comes from the remoteplay.ui.view package; the view at cursor_view must be of that
   * class, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CursorView cursorView;

  @NonNull
  public final ImageView gamepad;

  /**
   * Held as CardView; the key TextViews are looked up from the root, so bind does not require them
   * to sit inside this card.
   */
  @NonNull
  public final CardView gamepadButtonsMap;

  @NonNull
  public final TextView keyA;

  @NonNull
  public final TextView keyB;

  @NonNull
  public final TextView keyL;

  @NonNull
  public final TextView keyR;

  @NonNull
  public final TextView keyStart;

  @NonNull
  public final TextView keyY;

  private FragmentMousePointerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CursorView cursorView, @NonNull ImageView gamepad,
      @NonNull CardView gamepadButtonsMap, @NonNull TextView keyA, @NonNull TextView keyB,
      @NonNull TextView keyL, @NonNull TextView keyR, @NonNull TextView keyStart,
      @NonNull TextView keyY) {
    this.rootView = rootView;
    this.cursorView = cursorView;
    this.gamepad = gamepad;
    this.gamepadButtonsMap = gamepadButtonsMap;
    this.keyA = keyA;
    this.keyB = keyB;
    this.keyL = keyL;
    this.keyR = keyR;
    this.keyStart = keyStart;
    this.keyY = keyY;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMousePointerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMousePointerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mouse_pointer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMousePointerBinding bind(@NonNull View rootView) {
    // cursor_view is looked up first and key_y last, so when several are absent only the earliest
    // is named; for example, if key_l and key_y are both absent, id holds R.id.key_l when the
    // block exits.
    int id;
    missingId: {
      id = R.id.cursor_view;
      CursorView cursorView = ViewBindings.findChildViewById(rootView, id);
      if (cursorView == null) {
        break missingId;
      }

      id = R.id.gamepad;
      ImageView gamepad = ViewBindings.findChildViewById(rootView, id);
      if (gamepad == null) {
        break missingId;
      }

      id = R.id.gamepad_buttons_map;
      CardView gamepadButtonsMap = ViewBindings.findChildViewById(rootView, id);
      if (gamepadButtonsMap == null) {
        break missingId;
      }

      id = R.id.key_a;
      TextView keyA = ViewBindings.findChildViewById(rootView, id);
      if (keyA == null) {
        break missingId;
      }

      id = R.id.key_b;
      TextView keyB = ViewBindings.findChildViewById(rootView, id);
      if (keyB == null) {
        break missingId;
      }

      id = R.id.key_l;
      TextView keyL = ViewBindings.findChildViewById(rootView, id);
      if (keyL == null) {
        break missingId;
      }

      id = R.id.key_r;
      TextView keyR = ViewBindings.findChildViewById(rootView, id);
      if (keyR == null) {
        break missingId;
      }

      id = R.id.key_start;
      TextView keyStart = ViewBindings.findChildViewById(rootView, id);
      if (keyStart == null) {
        break missingId;
      }

      id = R.id.key_y;
      TextView keyY = ViewBindings.findChildViewById(rootView, id);
      if (keyY == null) {
        break missingId;
      }

      // The root cast runs only after all nine lookups succeed and throws ClassCastException for a
      // root of another type.
      return new FragmentMousePointerBinding((ConstraintLayout) rootView, cursorView, gamepad,
          gamepadButtonsMap, keyA, keyB, keyL, keyR, keyStart, keyY);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
