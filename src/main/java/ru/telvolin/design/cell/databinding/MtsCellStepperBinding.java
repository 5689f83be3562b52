/*
 * Binds a stepper layout whose LinearLayout root holds a counter TextView and minus and plus
 * IconButtons. inflate builds the view tree without attaching it, optionally adds it to a parent,
 * and passes the root to bind. bind looks up the three children and fails with the name of the
 * first one absent.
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

import ru.telvolin.design.IconButton;
import ru.telvolin.design.cell.R;

public final class MtsCellStepperBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stepperCellCounter;

  @NonNull
  public final IconButton stepperCellMinus;

  @NonNull
  public final IconButton stepperCellPlus;

  private MtsCellStepperBinding(@NonNull LinearLayout rootView,
      @NonNull TextView stepperCellCounter, @NonNull IconButton stepperCellMinus,
      @NonNull IconButton stepperCellPlus) {
    this.rootView = rootView;
    this.stepperCellCounter = stepperCellCounter;
    this.stepperCellMinus = stepperCellMinus;
    this.stepperCellPlus = stepperCellPlus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MtsCellStepperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MtsCellStepperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately means parent, if given, only supplies
    // layout params during inflation.
    View root = inflater.inflate(R.layout.mts_cell_stepper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MtsCellStepperBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is then reported by resource name.
    int id;
    missingId: {
      // Order matters only for error reporting: if both buttons are missing, the message names
      // stepperCellMinus because it is checked first.
      id = R.id.stepperCellCounter;
      TextView stepperCellCounter = ViewBindings.findChildViewById(rootView, id);
      if (stepperCellCounter == null) {
        break missingId;
      }

      id = R.id.stepperCellMinus;
      IconButton stepperCellMinus = ViewBindings.findChildViewById(rootView, id);
      if (stepperCellMinus == null) {
        break missingId;
      }

      id = R.id.stepperCellPlus;
      IconButton stepperCellPlus = ViewBindings.findChildViewById(rootView, id);
      if (stepperCellPlus == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with a
      // ClassCastException even though all children were found.
      return new MtsCellStepperBinding((LinearLayout) rootView, stepperCellCounter,
          stepperCellMinus, stepperCellPlus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
