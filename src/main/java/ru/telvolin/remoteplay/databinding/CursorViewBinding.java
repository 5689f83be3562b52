/*
 * Binds the cursor_view layout, a FrameLayout root with one ImageView child, along the same path:
 * inflate never attaches during inflation, adds the root to the parent only when asked, and bind
 * fails with a NullPointerException naming the cursor id if that child is absent.
 */
package ru.telvolin.remoteplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.remoteplay.R;

public final class CursorViewBinding implements ViewBinding {
    public final ImageView cursor;
    private final FrameLayout rootView;

    private CursorViewBinding(FrameLayout frameLayout, ImageView imageView) {
        this.rootView = frameLayout;
        this.cursor = imageView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static CursorViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static CursorViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.cursor_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static CursorViewBinding bind(View view) {
        int id = R.id.cursor;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            // The FrameLayout cast comes after the child lookup, so a root of another type throws
            // ClassCastException only once the child was found.
            return new CursorViewBinding((FrameLayout) view, imageView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
