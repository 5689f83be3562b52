/*
 * Binds a layout whose root is a BlurView and which has no named children, so getRoot is the only
 * view it exposes.
 */
package ru.telvolin.design.button.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.telvolin.design.blur.BlurView;
import ru.telvolin.design.button.R;

public final class MtsBottomButtonBlurViewBinding implements ViewBinding {
    @NonNull
    private final BlurView rootView;

    private MtsBottomButtonBlurViewBinding(@NonNull BlurView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public BlurView getRoot() {
        return rootView;
    }

    @NonNull
    public static MtsBottomButtonBlurViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MtsBottomButtonBlurViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The tree is inflated detached and then optionally added to parent, which must then be
        // non-null.
        View root = inflater.inflate(R.layout.mts_bottom_button_blur_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MtsBottomButtonBlurViewBinding bind(@NonNull View rootView) {
        // The null check is written out because no child lookup runs that would otherwise fail on
        // null; a non-null view of another type fails the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new MtsBottomButtonBlurViewBinding((BlurView) rootView);
    }
}
