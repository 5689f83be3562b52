/*
 * Holds typed references to the views of the fragment_servers layout so callers can reach them
 * without repeated id lookups. The inflate methods build the view tree from that layout and hand
 * its root to bind. bind finds each required child by id and fails with an exception naming the
 * first one that is absent. Otherwise it stores all of them, together with the LinearLayout root,
 * in one object whose fields are final.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.mivivia_tv.R;

public final class FragmentServersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView autoServersGrid;

  @NonNull
  public final TextView autoServersTittle;

  @NonNull
  public final LinearLayout panel;

  /**
   * This is a Leanback VerticalGridView, while autoServersGrid is a plain RecyclerView; a view of
   * another class under either id fails with ClassCastException in bind.
   */
  @NonNull
  public final VerticalGridView serversGrid;

  @NonNull
  public final TextView serversTittle;

  private FragmentServersBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView autoServersGrid, @NonNull TextView autoServersTittle,
      @NonNull LinearLayout panel, @NonNull VerticalGridView serversGrid,
      @NonNull TextView serversTittle) {
    this.rootView = rootView;
    this.autoServersGrid = autoServersGrid;
    this.autoServersTittle = autoServersTittle;
    this.panel = panel;
    this.serversGrid = serversGrid;
    this.serversTittle = serversTittle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServersBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root's layout parameters can be resolved
    // against it. Attaching happens in the next step, and a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_servers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup stores its id before searching, so a break out of this block leaves id holding
    // the view that was not found. Lookups run in the order listed, so only the first missing view
    // is reported.
    missingId: {
      id = R.id.autoServersGrid;
      RecyclerView autoServersGrid = ViewBindings.findChildViewById(rootView, id);
      if (autoServersGrid == null) {
        break missingId;
      }

      id = R.id.autoServersTittle;
      TextView autoServersTittle = ViewBindings.findChildViewById(rootView, id);
      if (autoServersTittle == null) {
        break missingId;
      }

      id = R.id.panel;
      LinearLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.serversGrid;
      VerticalGridView serversGrid = ViewBindings.findChildViewById(rootView, id);
      if (serversGrid == null) {
        break missingId;
      }

      id = R.id.serversTittle;
      TextView serversTittle = ViewBindings.findChildViewById(rootView, id);
      if (serversTittle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose top view is of another type fails here
      // with ClassCastException instead of the missing-view error.
      return new FragmentServersBinding((LinearLayout) rootView, autoServersGrid,
          autoServersTittle, panel, serversGrid, serversTittle);
    }
    // getResourceName turns the numeric id into its readable resource name for the message, of the
    // form package:id/serversGrid.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
