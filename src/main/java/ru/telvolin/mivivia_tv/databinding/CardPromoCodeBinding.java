/*
 * Holds typed references to the views of the promo-code card layout, whose root is a CardView.
 * Both inflate overloads end in bind, and bind can also be called directly with a root that is
 * already inflated. bind looks up each required child by id in a fixed order and stops at the
 * first one it cannot find, turning that id into a resource name for the thrown exception. On
 * success every field is non-null and stays fixed for the life of the object.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.mivivia_tv.R;

public final class CardPromoCodeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView codeApp;

  @NonNull
  public final TextView codeCode;

  @NonNull
  public final LinearLayout codeContent;

  @NonNull
  public final TextView codeDiscount;

  @NonNull
  public final LinearLayout codeHeader;

  @NonNull
  public final LinearLayout codeInfo;

  @NonNull
  public final LinearLayout codeSkeleton;

  @NonNull
  public final TextView codeWillFinished;

  private CardPromoCodeBinding(@NonNull CardView rootView, @NonNull TextView codeApp,
      @NonNull TextView codeCode, @NonNull LinearLayout codeContent,
      @NonNull TextView codeDiscount, @NonNull LinearLayout codeHeader,
      @NonNull LinearLayout codeInfo, @NonNull LinearLayout codeSkeleton,
      @NonNull TextView codeWillFinished) {
    this.rootView = rootView;
    this.codeApp = codeApp;
    this.codeCode = codeCode;
    this.codeContent = codeContent;
    this.codeDiscount = codeDiscount;
    this.codeHeader = codeHeader;
    this.codeInfo = codeInfo;
    this.codeSkeleton = codeSkeleton;
    this.codeWillFinished = codeWillFinished;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPromoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand keeps root pointing at the
    // card itself rather than at parent, which is what bind needs. Parent still supplies layout
    // params. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.card_promo_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPromoCodeBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labelled block past the constructor call to the shared
    // error path, with id still holding the id that failed.
    missingId: {
      id = R.id.code_app;
      TextView codeApp = ViewBindings.findChildViewById(rootView, id);
      if (codeApp == null) {
        break missingId;
      }

      id = R.id.code_code;
      TextView codeCode = ViewBindings.findChildViewById(rootView, id);
      if (codeCode == null) {
        break missingId;
      }

      id = R.id.code_content;
      LinearLayout codeContent = ViewBindings.findChildViewById(rootView, id);
      if (codeContent == null) {
        break missingId;
      }

      id = R.id.code_discount;
      TextView codeDiscount = ViewBindings.findChildViewById(rootView, id);
      if (codeDiscount == null) {
        break missingId;
      }

      id = R.id.code_header;
      LinearLayout codeHeader = ViewBindings.findChildViewById(rootView, id);
      if (codeHeader == null) {
        break missingId;
      }

      id = R.id.code_info;
      LinearLayout codeInfo = ViewBindings.findChildViewById(rootView, id);
      if (codeInfo == null) {
        break missingId;
      }

      id = R.id.code_skeleton;
      LinearLayout codeSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (codeSkeleton == null) {
        break missingId;
      }

      id = R.id.code_will_finished;
      TextView codeWillFinished = ViewBindings.findChildViewById(rootView, id);
      if (codeWillFinished == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast assumes the layout's root is a CardView and throws
      // ClassCastException for any other root type.
      return new CardPromoCodeBinding((CardView) rootView, codeApp, codeCode, codeContent,
          codeDiscount, codeHeader, codeInfo, codeSkeleton, codeWillFinished);
    }
    // getResourceName gives the full package:type/name form of the missing id, so the message
    // names the exact view that is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
