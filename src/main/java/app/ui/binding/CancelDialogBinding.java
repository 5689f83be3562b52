/*
 * Checks a dialog layout for its four required child views and wraps the root and the message text
 * in a binding. bind is the only way shown to build one, and it always uses variant 1.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.telvolin.mivivia.R;
import androidx.viewbinding.ViewBinding;
import app.devices.ViewFinder;

// Shared by several layouts; the variant tells which one is bound.
public final class CancelDialogBinding implements ViewBinding {
    public final int variant;
    public final ConstraintLayout rootLayout;
    public final TextView messageView;

    public CancelDialogBinding(ConstraintLayout rootLayout, TextView messageView, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.messageView = messageView;
    }

    /**
     * Checks the children in a fixed order and keeps i as the id being checked, so the exception
     * names the first one missing. Only textView is kept; the other three just have to exist.
     */
    public static CancelDialogBinding bind(View rootView) {
        int i = R.id.canselButton;
        if (((TextView) ViewFinder.findChild(rootView, R.id.canselButton)) != null) {
            i = R.id.imageView;
            if (((ImageView) ViewFinder.findChild(rootView, R.id.imageView)) != null) {
                i = R.id.imageView6;
                if (((ImageView) ViewFinder.findChild(rootView, R.id.imageView6)) != null) {
                    i = R.id.textView;
                    TextView v = (TextView) ViewFinder.findChild(rootView, R.id.textView);
                    if (v != null) {
                        return new CancelDialogBinding((ConstraintLayout) rootView, v, 1);
                    }
                }
            }
        }
        // getResourceName turns the failing id into its full resource name for the message.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        // Every variant returns rootLayout.
        switch (variant) {
            case 0:
                return this.rootLayout;
            default:
                return this.rootLayout;
        }
    }
}
