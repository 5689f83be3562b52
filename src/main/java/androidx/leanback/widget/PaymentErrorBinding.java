/*
 * Wraps an already inflated payment error layout. bind finds the two required children of the root
 * by id and keeps them with the root, and getRoot hands that root back. The root passed in must be
 * a FrameLayout.
 */
package androidx.leanback.widget;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import events.EventSource;
import ru.telvolin.mivivia_tv.R;

/**
 * Binding for payment_error: the event source that runs the screen's tasks and its return button.
 */
public final class PaymentErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EventSource eventSource;

  @NonNull
  public final View returnSubmit;

  private PaymentErrorBinding(@NonNull FrameLayout rootView, @NonNull EventSource eventSource,
      @NonNull View returnSubmit) {
    this.rootView = rootView;
    this.eventSource = eventSource;
    this.returnSubmit = returnSubmit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentErrorBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so on failure it still names the view that was not found.
    int id = R.id.eventSource;
    EventSource eventSource = ViewBindings.findChildViewById(rootView, id);
    if (eventSource != null) {
      id = R.id.return_submit;
      View returnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (returnSubmit != null) {
        // The cast throws ClassCastException when the root is not a FrameLayout.
        return new PaymentErrorBinding((FrameLayout) rootView, eventSource, returnSubmit);
      }
    }
    // Reached when either lookup returns null; getResourceName turns the id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
