/*
 * Binds a cell layout that is inflated straight into a caller-supplied parent, so that parent
 * becomes the root and the fifteen named children are looked up beneath it. inflate adds the
 * layout's views to the parent and then calls bind on that same parent. bind resolves each child
 * in a fixed order and builds the binding only when all of them are found. Every field is final
 * and set once, so a binding reflects the views that were present when bind ran.
 */
package ru.telvolin.design.cell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.Avatar;
import ru.telvolin.design.cell.R;

public final class MtsCellLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView addRemoveIcon;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final CardView appIconContainer;

  @NonNull
  public final ImageView editMode;

  @NonNull
  public final Avatar leftAvatar;

  @NonNull
  public final FrameLayout leftBlock;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final FrameLayout leftIconBlock;

  @NonNull
  public final LinearLayout leftTitlesBlock;

  @NonNull
  public final FrameLayout rightBlock;

  /**
   * Typed as plain View, so the separator may be any View subclass in the layout.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView subtitleViewInverted;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView titleViewInverted;

  /**
   * Private so instances come only from bind, which passes arguments only after every lookup has
   * returned non-null.
   */
  private MtsCellLayoutBinding(@NonNull View rootView, @NonNull ImageView addRemoveIcon,
      @NonNull ImageView appIcon, @NonNull CardView appIconContainer, @NonNull ImageView editMode,
      @NonNull Avatar leftAvatar, @NonNull FrameLayout leftBlock, @NonNull ImageView leftIcon,
      @NonNull FrameLayout leftIconBlock, @NonNull LinearLayout leftTitlesBlock,
      @NonNull FrameLayout rightBlock, @NonNull View separator, @NonNull TextView subtitleView,
      @NonNull TextView subtitleViewInverted, @NonNull TextView titleView,
      @NonNull TextView titleViewInverted) {
    this.rootView = rootView;
    this.addRemoveIcon = addRemoveIcon;
    this.appIcon = appIcon;
    this.appIconContainer = appIconContainer;
    this.editMode = editMode;
    this.leftAvatar = leftAvatar;
    this.leftBlock = leftBlock;
    this.leftIcon = leftIcon;
    this.leftIconBlock = leftIconBlock;
    this.leftTitlesBlock = leftTitlesBlock;
    this.rightBlock = rightBlock;
    this.separator = separator;
    this.subtitleView = subtitleView;
    this.subtitleViewInverted = subtitleViewInverted;
    this.titleView = titleView;
    this.titleViewInverted = titleViewInverted;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MtsCellLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // There is no null-parent overload: the layout is inflated into parent and bind later uses
    // parent as the root, so a null one is rejected up front with the parameter name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent because parent is non-null;
    // its return value is ignored since bind starts from parent.
    inflater.inflate(R.layout.mts_cell_layout, parent);
    return bind(parent);
  }

  /**
   * Lookups run in field order and stop at the first absent id; for example, if editMode is
   * missing, the three before it are found and the message names the editMode resource. A view
   * found under an id but of another type fails with a ClassCastException at the assignment
   * instead.
   */
  @NonNull
  public static MtsCellLayoutBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is then reported by resource name.
    int id;
    missingId: {
      id = R.id.addRemoveIcon;
      ImageView addRemoveIcon = ViewBindings.findChildViewById(rootView, id);
      if (addRemoveIcon == null) {
        break missingId;
      }

      id = R.id.appIcon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.appIconContainer;
      CardView appIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (appIconContainer == null) {
        break missingId;
      }

      id = R.id.editMode;
      ImageView editMode = ViewBindings.findChildViewById(rootView, id);
      if (editMode == null) {
        break missingId;
      }

      id = R.id.leftAvatar;
      Avatar leftAvatar = ViewBindings.findChildViewById(rootView, id);
      if (leftAvatar == null) {
        break missingId;
      }

      id = R.id.leftBlock;
      FrameLayout leftBlock = ViewBindings.findChildViewById(rootView, id);
      if (leftBlock == null) {
        break missingId;
      }

      id = R.id.leftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.leftIconBlock;
      FrameLayout leftIconBlock = ViewBindings.findChildViewById(rootView, id);
      if (leftIconBlock == null) {
        break missingId;
      }

      id = R.id.leftTitlesBlock;
      LinearLayout leftTitlesBlock = ViewBindings.findChildViewById(rootView, id);
      if (leftTitlesBlock == null) {
        break missingId;
      }

      id = R.id.rightBlock;
      FrameLayout rightBlock = ViewBindings.findChildViewById(rootView, id);
      if (rightBlock == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.subtitleViewInverted;
      TextView subtitleViewInverted = ViewBindings.findChildViewById(rootView, id);
      if (subtitleViewInverted == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.titleViewInverted;
      TextView titleViewInverted = ViewBindings.findChildViewById(rootView, id);
      if (titleViewInverted == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; rootView, not a view from the layout,
      // becomes the binding's root.
      return new MtsCellLayoutBinding(rootView, addRemoveIcon, appIcon, appIconContainer, editMode,
          leftAvatar, leftBlock, leftIcon, leftIconBlock, leftTitlesBlock, rightBlock, separator,
          subtitleView, subtitleViewInverted, titleView, titleViewInverted);
    }
    // Runs only after a break, so id holds the id of the failed lookup; getResourceName turns it
    // into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
