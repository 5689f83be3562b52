/*
 * Binds the payment-error layout: a return control held as a plain View, a timeout text and a
 * title, all required. inflate always delegates to bind. bind looks the three up in a fixed order
 * and throws NullPointerException naming the first one that is absent, so a returned binding never
 * holds a null view.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.mivivia_tv.R;

public final class FragmentPaymentErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so code that needs a specific widget type must cast it.
   */
  @NonNull
  public final View returnSubmit;

  @NonNull
  public final TextView timeOutTextView;

  @NonNull
  public final TextView title;

  private FragmentPaymentErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull View returnSubmit, @NonNull TextView timeOutTextView, @NonNull TextView title) {
    this.rootView = rootView;
    this.returnSubmit = returnSubmit;
    this.timeOutTextView = timeOutTextView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by the check below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_payment_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentErrorBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.return_submit;
      View returnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (returnSubmit == null) {
        break missingId;
      }

      id = R.id.timeOutTextView;
      TextView timeOutTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeOutTextView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException
      // here, after every lookup has succeeded.
      return new FragmentPaymentErrorBinding((ConstraintLayout) rootView, returnSubmit,
          timeOutTextView, title);
    }
    // Example: if only title is absent, id was last set to R.id.title, so the message ends with
    // that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
