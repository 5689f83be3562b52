/*
 * Binds the views of fragment_servers_title_view, whose contents are inflated straight into a
 * caller-supplied parent rather than under a root of their own. Because of that, the parent itself
 * becomes the binding's root, typed as a plain View, and inflate cannot work without one. bind
 * then looks up seven required children by id under that root. It throws with the name of the
 * first one that is missing, and otherwise keeps all seven as final fields.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.mivivia_tv.R;

public final class FragmentServersTitleViewBinding implements ViewBinding {
  /**
   * This root is never cast, so any view type passed to bind is accepted as the root.
   */
  @NonNull
  private final android.view.View rootView;

  @NonNull
  public final CheckBox checkboxSavesSupport;

  @NonNull
  public final LinearLayout checkboxesWrapper;

  @NonNull
  public final RelativeLayout filters;

  @NonNull
  public final Button tabAllServers;

  @NonNull
  public final Button tabAutoServer;

  @NonNull
  public final ImageView titleBadge;

  @NonNull
  public final TextView titleText;

  private FragmentServersTitleViewBinding(@NonNull android.view.View rootView,
      @NonNull CheckBox checkboxSavesSupport, @NonNull LinearLayout checkboxesWrapper,
      @NonNull RelativeLayout filters, @NonNull Button tabAllServers,
      @NonNull Button tabAutoServer, @NonNull ImageView titleBadge, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.checkboxSavesSupport = checkboxSavesSupport;
    this.checkboxesWrapper = checkboxesWrapper;
    this.filters = filters;
    this.tabAllServers = tabAllServers;
    this.tabAutoServer = tabAutoServer;
    this.titleBadge = titleBadge;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public android.view.View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServersTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks the parent before inflating, so a null parent fails with a NullPointerException whose
    // message is just the parameter name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Given a parent and no attach flag, the inflater attaches the inflated views to parent. bind
    // then receives the parent itself, so the lookups search what was just added along with
    // anything the parent already held.
    inflater.inflate(R.layout.fragment_servers_title_view, parent);
    return bind(parent);
  }

  @NonNull
  public static FragmentServersTitleViewBinding bind(@NonNull android.view.View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores id before its lookup, so the exit from this block reports exactly the view
    // that failed. The order below decides which missing view is named when several are absent.
    missingId: {
      id = R.id.checkbox_saves_support;
      CheckBox checkboxSavesSupport = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSavesSupport == null) {
        break missingId;
      }

      id = R.id.checkboxes_wrapper;
      LinearLayout checkboxesWrapper = ViewBindings.findChildViewById(rootView, id);
      if (checkboxesWrapper == null) {
        break missingId;
      }

      id = R.id.filters;
      RelativeLayout filters = ViewBindings.findChildViewById(rootView, id);
      if (filters == null) {
        break missingId;
      }

      id = R.id.tab_all_servers;
      Button tabAllServers = ViewBindings.findChildViewById(rootView, id);
      if (tabAllServers == null) {
        break missingId;
      }

      id = R.id.tab_auto_server;
      Button tabAutoServer = ViewBindings.findChildViewById(rootView, id);
      if (tabAutoServer == null) {
        break missingId;
      }

      id = R.id.title_badge;
      ImageView titleBadge = ViewBindings.findChildViewById(rootView, id);
      if (titleBadge == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // No cast is done here, so this step can only fail through the lookups above.
      return new FragmentServersTitleViewBinding(rootView, checkboxSavesSupport, checkboxesWrapper,
          filters, tabAllServers, tabAutoServer, titleBadge, titleText);
    }
    // The numeric id is converted to its resource name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
