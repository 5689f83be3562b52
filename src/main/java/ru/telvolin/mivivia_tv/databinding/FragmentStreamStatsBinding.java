/*
 * Binds the fragment_stream_stats layout, whose ConstraintLayout root is exposed both as the
 * binding root and as frameLayout7, together with its single statsField TextView. The inflate
 * overloads create the layout and pass its root to bind, which fails with NullPointerException if
 * statsField is absent.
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

public final class FragmentStreamStatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView; bind assigns both from the one cast.
   */
  @NonNull
  public final ConstraintLayout frameLayout7;

  @NonNull
  public final TextView statsField;

  private FragmentStreamStatsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout frameLayout7, @NonNull TextView statsField) {
    this.rootView = rootView;
    this.frameLayout7 = frameLayout7;
    this.statsField = statsField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStreamStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStreamStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_stream_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStreamStatsBinding bind(@NonNull View rootView) {
    // Only one lookup can fail here, so on the throw path id always holds statsField.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout raises
      // ClassCastException even when statsField is present.
      ConstraintLayout frameLayout7 = (ConstraintLayout) rootView;

      id = R.id.statsField;
      TextView statsField = ViewBindings.findChildViewById(rootView, id);
      if (statsField == null) {
        break missingId;
      }

      return new FragmentStreamStatsBinding((ConstraintLayout) rootView, frameLayout7, statsField);
    }
    // Reached only through the single break above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
