/*
 * Holds typed references to the views of one inflated layout. inflate builds the tree detached,
 * attaches it by hand if asked, and then calls bind. bind looks up the four child views by id and
 * fails at once when any is absent. onNetworkChanged then drives the enabled state of all three
 * buttons from one availability flag.
 */
package stream;

import android.net.Network;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.Button;
import ru.telvolin.mivivia.R;

/**
 * Binds fragment_p_active_session_actions, the phone's active-session screen (PActiveSessionFragment):
 * the name of the device the session runs on and its three action buttons.
 */
public final class StreamFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView computerNameTextView;

  @NonNull
  public final Button topButton;

  @NonNull
  public final Button middleButton;

  @NonNull
  public final Button bottomButton;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private StreamFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView computerNameTextView,
      @NonNull Button topButton, @NonNull Button middleButton, @NonNull Button bottomButton) {
    this.rootView = rootView;
    this.computerNameTextView = computerNameTextView;
    this.topButton = topButton;
    this.middleButton = middleButton;
    this.bottomButton = bottomButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that the root view is returned rather than the parent;
    // the parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_p_active_session_actions, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps the returned view the layout root in both cases.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamFragmentBinding bind(@NonNull View rootView) {
    TextView computerNameTextView = ViewBindings.findChildViewById(rootView, R.id.computerNameTextView);
    Button topButton = ViewBindings.findChildViewById(rootView, R.id.topButton);
    Button middleButton = ViewBindings.findChildViewById(rootView, R.id.middleButton);
    Button bottomButton = ViewBindings.findChildViewById(rootView, R.id.bottomButton);
    // One check covers all four lookups, so an id renamed or removed in the layout shows up here
    // as an exception naming the layout, not later as a null view.
    if (computerNameTextView == null || topButton == null || middleButton == null || bottomButton == null) {
      throw new NullPointerException("Missing required view in fragment_p_active_session_actions");
    }
    // The cast requires the layout's root to be a LinearLayout; any other root type throws
    // ClassCastException.
    return new StreamFragmentBinding((LinearLayout) rootView, computerNameTextView, topButton,
        middleButton, bottomButton);
  }

  /**
   * A default-network change seen by a NetworkCallback of this screen: the session's actions go
   * over the network, so its buttons work only while one is available.
   */
  public static void onNetworkChanged(@NonNull StreamFragmentBinding binding, @NonNull Network network,
      boolean available) {
    // The network argument is not read; only available matters. For example, false disables all
    // three buttons at once.
    binding.topButton.setEnabled(available);
    binding.middleButton.setEnabled(available);
    binding.bottomButton.setEnabled(available);
  }
}
