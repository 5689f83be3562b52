/*
 * Wraps the view tree of R.layout.activity_call in typed references: its FrameLayout root, a
 * CursorView, a StreamView and two FragmentContainerView children. inflate builds the tree without
 * attaching during inflation, adds it to the parent when asked, then passes the root to bind,
 * which finds each child by id and throws a NullPointerException naming the first one absent.
 */
package ru.telvolin.remoteplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.ui.view.CursorView;
import ru.telvolin.remoteplay.ui.view.StreamView;

public final class ActivityCallBinding implements ViewBinding {
    /**
     * Same object as rootView, because bind passes the root FrameLayout for both.
     */
    public final FrameLayout baseLayout;
    public final CursorView cursorView;
    public final StreamView fullscreenVideoView;
    private final FrameLayout rootView;
    public final FragmentContainerView streamStateFragment;
    public final FragmentContainerView virtualInputFragment;

    private ActivityCallBinding(FrameLayout frameLayout, FrameLayout frameLayout2, CursorView cursorView, StreamView streamView, FragmentContainerView fragmentContainerView, FragmentContainerView fragmentContainerView2) {
        this.rootView = frameLayout;
        this.baseLayout = frameLayout2;
        this.cursorView = cursorView;
        this.fullscreenVideoView = streamView;
        this.streamStateFragment = fragmentContainerView;
        this.virtualInputFragment = fragmentContainerView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ActivityCallBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityCallBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // viewGroup is passed only so LayoutInflater can give the root layout params from the
        // parent; attachToParent true with a null viewGroup makes addView throw.
        View inflate = layoutInflater.inflate(R.layout.activity_call, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityCallBinding bind(View view) {
        // This cast runs before any lookup, so a root of another type throws ClassCastException
        // rather than the missing-view error.
        FrameLayout frameLayout = (FrameLayout) view;
        // id is updated before each lookup, so the message below names the child that failed; for
        // example, a missing StreamView reports fullscreen_video_view, and the fragment containers
        // are never searched.
        int id = R.id.cursor_view;
        CursorView cursorView = (CursorView) ViewBindings.findChildViewById(view, id);
        if (cursorView != null) {
            id = R.id.fullscreen_video_view;
            StreamView streamView = (StreamView) ViewBindings.findChildViewById(view, id);
            if (streamView != null) {
                id = R.id.stream_state_fragment;
                FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, id);
                if (fragmentContainerView != null) {
                    id = R.id.virtual_input_fragment;
                    FragmentContainerView fragmentContainerView2 = (FragmentContainerView) ViewBindings.findChildViewById(view, id);
                    if (fragmentContainerView2 != null) {
                        return new ActivityCallBinding(frameLayout, frameLayout, cursorView, streamView, fragmentContainerView, fragmentContainerView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
