/*
 * Binds the order payment layout, whose variants do not all contain the same views: inflate builds
 * fragment_order_pay and hands its root to bind, which requires five views and looks up the rest
 * as optional. Required views become non-null fields and a missing one makes bind throw; optional
 * views become nullable fields that hold null when the inflated variant lacks them. Callers must
 * null-check the optional fields, such as webView, qrCode or amount, before use.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.mivivia_tv.R;

public final class FragmentOrderPayBinding implements ViewBinding {
  /**
   * Kept as a plain View, so bind never casts the root and accepts any root type.
   */
  @NonNull
  private final View rootView;

  /**
   * Each nullable field below is null whenever the inflated layout has no view with its id.
   */
  @Nullable
  public final TextView amount;

  @Nullable
  public final CardView cardView2;

  /**
   * Each non-null field, like this one, belongs to a view that bind requires.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView5;

  @Nullable
  public final TextView offerta;

  @Nullable
  public final TextView pageTitle;

  @NonNull
  public final TextView payTimer;

  @NonNull
  public final ConstraintLayout phoneInputContainer;

  @NonNull
  public final ConstraintLayout preloaderContainer;

  @Nullable
  public final ImageView qrCode;

  @Nullable
  public final LinearLayout qrCodeContainer;

  @Nullable
  public final TextView textView5;

  @Nullable
  public final TextView textView8;

  @Nullable
  public final LinearLayout timerContainer;

  @Nullable
  public final TextView title;

  @Nullable
  public final WebView webView;

  private FragmentOrderPayBinding(@NonNull View rootView, @Nullable TextView amount,
      @Nullable CardView cardView2, @NonNull ImageView imageView, @NonNull ImageView imageView5,
      @Nullable TextView offerta, @Nullable TextView pageTitle, @NonNull TextView payTimer,
      @NonNull ConstraintLayout phoneInputContainer, @NonNull ConstraintLayout preloaderContainer,
      @Nullable ImageView qrCode, @Nullable LinearLayout qrCodeContainer,
      @Nullable TextView textView5, @Nullable TextView textView8,
      @Nullable LinearLayout timerContainer, @Nullable TextView title, @Nullable WebView webView) {
    this.rootView = rootView;
    this.amount = amount;
    this.cardView2 = cardView2;
    this.imageView = imageView;
    this.imageView5 = imageView5;
    this.offerta = offerta;
    this.pageTitle = pageTitle;
    this.payTimer = payTimer;
    this.phoneInputContainer = phoneInputContainer;
    this.preloaderContainer = preloaderContainer;
    this.qrCode = qrCode;
    this.qrCodeContainer = qrCodeContainer;
    this.textView5 = textView5;
    this.textView8 = textView8;
    this.timerContainer = timerContainer;
    this.title = title;
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root for bind; attaching is manual, and a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_order_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderPayBinding bind(@NonNull View rootView) {
    // Views missing from some layout variants are optional and may be null.
    int id;
    // Only the five required lookups assign id and may break; optional lookups pass their id
    // inline and keep whatever they get, null included, so they never affect the error message.
    missingId: {
      TextView amount = ViewBindings.findChildViewById(rootView, R.id.amount);

      CardView cardView2 = ViewBindings.findChildViewById(rootView, R.id.cardView2);

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      // offerta and page_title are optional even though they sit between required lookups; their
      // position has no effect on which view is reported missing.
      TextView offerta = ViewBindings.findChildViewById(rootView, R.id.offerta);

      TextView pageTitle = ViewBindings.findChildViewById(rootView, R.id.page_title);

      id = R.id.pay_timer;
      TextView payTimer = ViewBindings.findChildViewById(rootView, id);
      if (payTimer == null) {
        break missingId;
      }

      id = R.id.phoneInputContainer;
      ConstraintLayout phoneInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneInputContainer == null) {
        break missingId;
      }

      id = R.id.preloaderContainer;
      ConstraintLayout preloaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (preloaderContainer == null) {
        break missingId;
      }

      // qr_code and qr_code_container are looked up independently, so one may be found while the
      // other is null.
      ImageView qrCode = ViewBindings.findChildViewById(rootView, R.id.qr_code);

      LinearLayout qrCodeContainer = ViewBindings.findChildViewById(rootView, R.id.qr_code_container);

      TextView textView5 = ViewBindings.findChildViewById(rootView, R.id.textView5);

      TextView textView8 = ViewBindings.findChildViewById(rootView, R.id.textView8);

      LinearLayout timerContainer = ViewBindings.findChildViewById(rootView, R.id.timer_container);

      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);

      WebView webView = ViewBindings.findChildViewById(rootView, R.id.web_view);

      // Reached when all five required views exist, regardless of how many optional ones were
      // found.
      return new FragmentOrderPayBinding(rootView, amount, cardView2, imageView, imageView5, offerta,
          pageTitle, payTimer, phoneInputContainer, preloaderContainer, qrCode, qrCodeContainer,
          textView5, textView8, timerContainer, title, webView);
    }
    // id names the first required view not found in lookup order, e.g. phoneInputContainer when
    // the two image views and pay_timer exist but it does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
