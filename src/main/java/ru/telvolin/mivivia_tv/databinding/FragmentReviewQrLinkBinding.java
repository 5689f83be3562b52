/*
 * Binds the review QR-link layout, in which only four views are required: the main menu control,
 * the session description, the subtitle and the title. Every other field is optional and stays
 * null when the inflated layout lacks that id. inflate builds the view tree and ends in bind. bind
 * looks each view up in field order, but only the required ones can abort it. Callers must
 * null-check the optional fields before use, while the required ones are never null on a returned
 * binding.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.Button;
import ru.telvolin.design.Textarea;
import ru.telvolin.mivivia_tv.R;

public final class FragmentReviewQrLinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Optional; null when the inflated layout has no amswers_question view, as for every field here
   * marked Nullable.
   */
  @Nullable
  public final TextView amswersQuestion;

  @Nullable
  public final ListView answers;

  @Nullable
  public final LinearLayout answersContainer;

  @Nullable
  public final LinearLayout bottomButtons;

  @Nullable
  public final LinearLayout contentContainer;

  /**
   * One of the four required views, typed only as View, so code that needs a specific widget type
   * must cast it.
   */
  @NonNull
  public final View mainMenuBtn;

  /**
   * A Textarea from the app's design library; optional, so it is null if the inflated layout has
   * no message view.
   */
  @Nullable
  public final Textarea message;

  @Nullable
  public final ImageView qrCodeHolder;

  @Nullable
  public final RadioButton radioButton1;

  @Nullable
  public final RadioButton radioButton2;

  @Nullable
  public final RadioButton radioButton3;

  @Nullable
  public final RadioButton radioButton4;

  @Nullable
  public final RadioButton radioButton5;

  @Nullable
  public final RadioGroup radioGroup;

  /**
   * The app's design-library Button, not android.widget.Button; optional.
   */
  @Nullable
  public final Button sendFeedbackBtn;

  /**
   * Required, so it is never null on a returned binding.
   */
  @NonNull
  public final TextView sessionDescription;

  @NonNull
  public final TextView subtitle;

  @Nullable
  public final LinearLayout successContainer;

  @Nullable
  public final TextView successSubtitle;

  @Nullable
  public final TextView successTitle;

  /**
   * Required, and checked last in bind, so it is reported only when the other three required views
   * are present.
   */
  @NonNull
  public final TextView title;

  private FragmentReviewQrLinkBinding(@NonNull ConstraintLayout rootView,
      @Nullable TextView amswersQuestion, @Nullable ListView answers,
      @Nullable LinearLayout answersContainer, @Nullable LinearLayout bottomButtons,
      @Nullable LinearLayout contentContainer, @NonNull View mainMenuBtn, @Nullable Textarea message,
      @Nullable ImageView qrCodeHolder, @Nullable RadioButton radioButton1,
      @Nullable RadioButton radioButton2, @Nullable RadioButton radioButton3,
      @Nullable RadioButton radioButton4, @Nullable RadioButton radioButton5,
      @Nullable RadioGroup radioGroup, @Nullable Button sendFeedbackBtn,
      @NonNull TextView sessionDescription, @NonNull TextView subtitle,
      @Nullable LinearLayout successContainer, @Nullable TextView successSubtitle,
      @Nullable TextView successTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.amswersQuestion = amswersQuestion;
    this.answers = answers;
    this.answersContainer = answersContainer;
    this.bottomButtons = bottomButtons;
    this.contentContainer = contentContainer;
    this.mainMenuBtn = mainMenuBtn;
    this.message = message;
    this.qrCodeHolder = qrCodeHolder;
    this.radioButton1 = radioButton1;
    this.radioButton2 = radioButton2;
    this.radioButton3 = radioButton3;
    this.radioButton4 = radioButton4;
    this.radioButton5 = radioButton5;
    this.radioGroup = radioGroup;
    this.sendFeedbackBtn = sendFeedbackBtn;
    this.sessionDescription = sessionDescription;
    this.subtitle = subtitle;
    this.successContainer = successContainer;
    this.successSubtitle = successSubtitle;
    this.successTitle = successTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReviewQrLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReviewQrLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_review_qr_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReviewQrLinkBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id set; optional views may stay null.
    int id;
    missingId: {
      // Optional lookups pass the id constant directly and leave id untouched, so id always holds
      // the last required id assigned, which is the one reported on failure.
      TextView amswersQuestion = ViewBindings.findChildViewById(rootView, R.id.amswers_question);

      ListView answers = ViewBindings.findChildViewById(rootView, R.id.answers);

      LinearLayout answersContainer = ViewBindings.findChildViewById(rootView, R.id.answers_container);

      LinearLayout bottomButtons = ViewBindings.findChildViewById(rootView, R.id.bottom_buttons);

      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, R.id.content_container);

      // First required check; if it fails, the optional views found above are dropped and bind
      // throws.
      id = R.id.main_menu_btn;
      View mainMenuBtn = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuBtn == null) {
        break missingId;
      }

      // A null result is kept as is; no check follows, unlike the required views.
      Textarea message = ViewBindings.findChildViewById(rootView, R.id.message);

      ImageView qrCodeHolder = ViewBindings.findChildViewById(rootView, R.id.qr_code_holder);

      RadioButton radioButton1 = ViewBindings.findChildViewById(rootView, R.id.radio_button_1);

      RadioButton radioButton2 = ViewBindings.findChildViewById(rootView, R.id.radio_button_2);

      RadioButton radioButton3 = ViewBindings.findChildViewById(rootView, R.id.radio_button_3);

      RadioButton radioButton4 = ViewBindings.findChildViewById(rootView, R.id.radio_button_4);

      RadioButton radioButton5 = ViewBindings.findChildViewById(rootView, R.id.radio_button_5);

      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, R.id.radio_group);

      Button sendFeedbackBtn = ViewBindings.findChildViewById(rootView, R.id.send_feedback_btn);

      // Example: with main_menu_btn present but session_description absent, id is
      // R.id.session_description when the block is left, so that name appears in the exception
      // message.
      id = R.id.session_description;
      TextView sessionDescription = ViewBindings.findChildViewById(rootView, id);
      if (sessionDescription == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Optional, as are the success subtitle and success title below; a null here never stops
      // bind.
      LinearLayout successContainer = ViewBindings.findChildViewById(rootView, R.id.success_container);

      TextView successSubtitle = ViewBindings.findChildViewById(rootView, R.id.success_subtitle);

      TextView successTitle = ViewBindings.findChildViewById(rootView, R.id.success_title);

      // A missing title is reported only after main_menu_btn, session_description and subtitle
      // have all been found.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException
      // here, after the four required lookups have passed.
      return new FragmentReviewQrLinkBinding((ConstraintLayout) rootView, amswersQuestion, answers,
          answersContainer, bottomButtons, contentContainer, mainMenuBtn, message, qrCodeHolder,
          radioButton1, radioButton2, radioButton3, radioButton4, radioButton5, radioGroup,
          sendFeedbackBtn, sessionDescription, subtitle, successContainer, successSubtitle,
          successTitle, title);
    }
    // Reached only through a break, so id is always one of the four required ids, never an
    // optional one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
