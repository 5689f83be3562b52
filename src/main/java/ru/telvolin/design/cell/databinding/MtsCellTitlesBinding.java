/*
 * Binds a right-side titles layout whose LinearLayout root doubles as titlesRightBlock, alongside
 * four TextViews: a title and a subtitle, each with an inverted variant. inflate creates the tree
 * unattached, optionally adds it to a parent, and hands the root to bind. bind looks up the four
 * TextViews in order and, once all are found, reuses the root for the block field.
 */
package ru.telvolin.design.cell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.cell.R;

public final class MtsCellTitlesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subtitleRight;

  @NonNull
  public final TextView subtitleRightInverted;

  @NonNull
  public final TextView titleRight;

  @NonNull
  public final TextView titleRightInverted;

  @NonNull
  public final LinearLayout titlesRightBlock;

  private MtsCellTitlesBinding(@NonNull LinearLayout rootView, @NonNull TextView subtitleRight,
      @NonNull TextView subtitleRightInverted, @NonNull TextView titleRight,
      @NonNull TextView titleRightInverted, @NonNull LinearLayout titlesRightBlock) {
    this.rootView = rootView;
    this.subtitleRight = subtitleRight;
    this.subtitleRightInverted = subtitleRightInverted;
    this.titleRight = titleRight;
    this.titleRightInverted = titleRightInverted;
    this.titlesRightBlock = titlesRightBlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MtsCellTitlesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MtsCellTitlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when non-null, supplies layout params only; attachment is done by addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.mts_cell_titles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MtsCellTitlesBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is then reported by resource name.
    int id;
    missingId: {
      // The four lookups search under rootView, and the first absent id ends the block; for
      // example, a missing titleRight is reported even if titleRightInverted is also absent.
      id = R.id.subtitleRight;
      TextView subtitleRight = ViewBindings.findChildViewById(rootView, id);
      if (subtitleRight == null) {
        break missingId;
      }

      id = R.id.subtitleRightInverted;
      TextView subtitleRightInverted = ViewBindings.findChildViewById(rootView, id);
      if (subtitleRightInverted == null) {
        break missingId;
      }

      id = R.id.titleRight;
      TextView titleRight = ViewBindings.findChildViewById(rootView, id);
      if (titleRight == null) {
        break missingId;
      }

      id = R.id.titleRightInverted;
      TextView titleRightInverted = ViewBindings.findChildViewById(rootView, id);
      if (titleRightInverted == null) {
        break missingId;
      }

      // No lookup for the block: it is the root itself, so titlesRightBlock and getRoot return the
      // same view.
      LinearLayout titlesRightBlock = (LinearLayout) rootView;

      return new MtsCellTitlesBinding((LinearLayout) rootView, subtitleRight, subtitleRightInverted,
          titleRight, titleRightInverted, titlesRightBlock);
    }
    // id still holds the failed lookup's id here; getResourceName turns it into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
