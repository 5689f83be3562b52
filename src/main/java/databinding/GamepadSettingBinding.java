/*
 * inflate inflates gamepad_setting, attaches it if asked and hands it to bind. bind looks up five
 * child views and builds the binding through the private constructor. bind also works on its own
 * for a view that was inflated elsewhere.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.mivivia.R;
import searchview.SearchView;

/**
 * Binds gamepad_setting, the phone's games list layout that PhoneGamesFragment and
 * PhoneLibraryFragment show: title, back button, search field, filter bar and the games grid.
 */
public final class GamepadSettingBinding implements ViewBinding {
  /**
   * Private, and exposed through getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View backButton;

  @NonNull
  public final LinearLayout filterBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView titleView;

  private GamepadSettingBinding(@NonNull LinearLayout rootView, @NonNull View backButton,
      @NonNull LinearLayout filterBar, @NonNull RecyclerView recyclerView,
      @NonNull SearchView searchView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.filterBar = filterBar;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamepadSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and then added by hand, so root is the layout itself; inflating
    // with true would return parent instead.
    View root = inflater.inflate(R.layout.gamepad_setting, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamepadSettingBinding bind(@NonNull View rootView) {
    int id = R.id.back_button;
    // findChildViewById searches only the root's descendants, so the root's own id is never
    // matched.
    View backButton = ViewBindings.findChildViewById(rootView, id);
    LinearLayout filterBar = ViewBindings.findChildViewById(rootView, R.id.filter_bar);
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
    SearchView searchView = ViewBindings.findChildViewById(rootView, R.id.search_view);
    TextView titleView = ViewBindings.findChildViewById(rootView, R.id.title_view);
    // All five lookups run first. Any single missing view fails the bind, and the message names
    // the layout, not the missing view.
    if (backButton == null || filterBar == null || recyclerView == null || searchView == null
        || titleView == null) {
      throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(R.layout.gamepad_setting));
    }
    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new GamepadSettingBinding((LinearLayout) rootView, backButton, filterBar, recyclerView,
        searchView, titleView);
  }
}
