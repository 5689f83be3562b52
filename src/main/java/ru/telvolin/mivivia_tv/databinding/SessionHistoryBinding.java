/*
 * Binds the session history layout, a CardView holding a header, a computer name, action and
 * active texts, start, finish and duration rows, a price, a RatingView, and content and skeleton
 * RelativeLayouts. Both inflate overloads finish in bind. bind looks up the thirteen required
 * children in a fixed order and throws a NullPointerException naming the first missing ID.
 * Otherwise it builds a holder whose fields are all final and whose getRoot returns the card.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.mivivia_tv.R;
import ru.telvolin.mivivia_tv.ui.RatingView;

public final class SessionHistoryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final TextView active;

  @NonNull
  public final TextView compName;

  @NonNull
  public final TextView duration;

  @NonNull
  public final LinearLayout durationContainer;

  @NonNull
  public final TextView finish;

  @NonNull
  public final LinearLayout finishContainer;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView price;

  @NonNull
  public final RatingView rating;

  @NonNull
  public final RelativeLayout sessionContent;

  @NonNull
  public final RelativeLayout sessionSkeleton;

  @NonNull
  public final TextView start;

  /**
   * Private, so every instance comes from bind with all thirteen views already found.
   */
  private SessionHistoryBinding(@NonNull CardView rootView, @NonNull TextView action,
      @NonNull TextView active, @NonNull TextView compName, @NonNull TextView duration,
      @NonNull LinearLayout durationContainer, @NonNull TextView finish,
      @NonNull LinearLayout finishContainer, @NonNull LinearLayout header, @NonNull TextView price,
      @NonNull RatingView rating, @NonNull RelativeLayout sessionContent,
      @NonNull RelativeLayout sessionSkeleton, @NonNull TextView start) {
    this.rootView = rootView;
    this.action = action;
    this.active = active;
    this.compName = compName;
    this.duration = duration;
    this.durationContainer = durationContainer;
    this.finish = finish;
    this.finishContainer = finishContainer;
    this.header = header;
    this.price = price;
    this.rating = rating;
    this.sessionContent = sessionContent;
    this.sessionSkeleton = sessionSkeleton;
    this.start = start;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the card carries no container layout params until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the CardView rather than the parent, so bind
    // receives the layout root.
    View root = inflater.inflate(R.layout.session_history, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws at this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionHistoryBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so that, after a break, the exception can name exactly that
    // view.
    int id;
    missingId: {
      // If only session_skeleton were missing, the eleven views found before it are discarded, id
      // stays R.id.session_skeleton, and that name is reported.
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.active;
      TextView active = ViewBindings.findChildViewById(rootView, id);
      if (active == null) {
        break missingId;
      }

      id = R.id.comp_name;
      TextView compName = ViewBindings.findChildViewById(rootView, id);
      if (compName == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.duration_container;
      LinearLayout durationContainer = ViewBindings.findChildViewById(rootView, id);
      if (durationContainer == null) {
        break missingId;
      }

      id = R.id.finish;
      TextView finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.finish_container;
      LinearLayout finishContainer = ViewBindings.findChildViewById(rootView, id);
      if (finishContainer == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.rating;
      // A view with this ID that is not a RatingView fails with ClassCastException at this
      // assignment, not through the missing-view path.
      RatingView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.session_content;
      RelativeLayout sessionContent = ViewBindings.findChildViewById(rootView, id);
      if (sessionContent == null) {
        break missingId;
      }

      id = R.id.session_skeleton;
      RelativeLayout sessionSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (sessionSkeleton == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the cast throws ClassCastException if the
      // root is not a CardView.
      return new SessionHistoryBinding((CardView) rootView, action, active, compName, duration,
          durationContainer, finish, finishContainer, header, price, rating, sessionContent,
          sessionSkeleton, start);
    }
    // Reached only through a break, with id naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
