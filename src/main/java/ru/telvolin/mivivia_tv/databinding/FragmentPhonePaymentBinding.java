/*
 * Binds the phone-payment layout, whose root is a RelativeLayout, exposing an offer text, a
 * payment timer text, the layout around that timer, and a WebView. inflate builds the view tree
 * and hands the root to bind. bind requires all four children and throws NullPointerException
 * naming the first absent one, in the order offerta, pay_timer, timer_container, web_view.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.mivivia_tv.R;

public final class FragmentPhonePaymentBinding implements ViewBinding {
  /**
   * Declared as RelativeLayout, so getRoot() hands callers that type without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView offerta;

  @NonNull
  public final TextView payTimer;

  @NonNull
  public final LinearLayout timerContainer;

  @NonNull
  public final WebView webView;

  private FragmentPhonePaymentBinding(@NonNull RelativeLayout rootView, @NonNull TextView offerta,
      @NonNull TextView payTimer, @NonNull LinearLayout timerContainer, @NonNull WebView webView) {
    this.rootView = rootView;
    this.offerta = offerta;
    this.payTimer = payTimer;
    this.timerContainer = timerContainer;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhonePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhonePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment happens in the check below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_phone_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhonePaymentBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.offerta;
      TextView offerta = ViewBindings.findChildViewById(rootView, id);
      if (offerta == null) {
        break missingId;
      }

      id = R.id.pay_timer;
      TextView payTimer = ViewBindings.findChildViewById(rootView, id);
      if (payTimer == null) {
        break missingId;
      }

      id = R.id.timer_container;
      LinearLayout timerContainer = ViewBindings.findChildViewById(rootView, id);
      if (timerContainer == null) {
        break missingId;
      }

      // Checked last, so a missing web view is reported only when the three earlier views are
      // present.
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here, once all four lookups have passed.
      return new FragmentPhonePaymentBinding((RelativeLayout) rootView, offerta, payTimer,
          timerContainer, webView);
    }
    // Example: with timer_container and web_view both absent, id still holds R.id.timer_container,
    // so that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
