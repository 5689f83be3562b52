/*
 * Shows an on-screen gamepad whose controls are styled, placed and wired to input from replies
 * that arrive over the default EventBus. When the view is created it starts a
 * VirtualGamepadHandler, registers for events and posts a mode request and a layout request. The
 * mode reply swaps the face-button artwork; the layout reply sets alpha and touch listeners, then
 * positions every control once the root view has been laid out. onDestroyView shuts the handler
 * down and unregisters, so the subscriptions last only as long as the view.
 */
package ru.telvolin.remoteplay.ui.virtualgamepad;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.input.VirtualGamepadHandler;
import ru.telvolin.remoteplay.input.VirtualGamepadTouchListener;
import ru.telvolin.remoteplay.input.model.GamepadMode;
import ru.telvolin.remoteplay.input.model.GamepadModeRequest;
import ru.telvolin.remoteplay.input.model.GamepadModeResponse;
import ru.telvolin.remoteplay.ui.virtualgamepad.event.GetCurrentLayoutRequest;
import ru.telvolin.remoteplay.ui.virtualgamepad.event.GetCurrentLayoutResponse;

public class VirtualGamepadFragment extends Fragment {
    public static final String TAG = VirtualGamepadFragment.class.getCanonicalName();

    private VirtualGamepadHandler vgh;
    private VirtualGamepadVisualResponseView virtualGamepadVisualResponseView;
    private VirtualGamepadLayout virtualGamepadLayout;

    /**
     * The ten controls that get touch listeners and alpha in onGamepadLayout; applyGamepadLayout
     * positions the same ten ids.
     */
    private final List<Integer> elementIds = Arrays.asList(
            R.id.vgamepad_l1_btn,
            R.id.vgamepad_l2_btn,
            R.id.vgamepad_r1_btn,
            R.id.vgamepad_r2_btn,
            R.id.vgamepad_dpad,
            R.id.vgamepad_right_btn_cluster,
            R.id.vgamepad_left_stick,
            R.id.vgamepad_right_stick,
            R.id.vgamepad_back_btn,
            R.id.vgamepad_start_btn
    );

    /**
     * Attaches an empty argument bundle, so callers pass nothing in.
     */
    public static VirtualGamepadFragment newInstance() {
        VirtualGamepadFragment fragment = new VirtualGamepadFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_virtual_gamepad, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new handler is made for each view and released in onDestroyView.
        vgh = new VirtualGamepadHandler(getContext());
        vgh.init();

        virtualGamepadVisualResponseView = requireView().findViewById(R.id.vgamepad_feedback);

        requireView().findViewById(R.id.close_btn).setOnClickListener(v -> {
            NavHostFragment.findNavController(VirtualGamepadFragment.this)
                    .navigateUp();
        });

        // Registering before the two posts lets replies delivered during the post calls reach this
        // fragment.
        EventBus.getDefault().register(this);

        EventBus.getDefault().post(new GamepadModeRequest());
        EventBus.getDefault().post(new GetCurrentLayoutRequest());
    }

    /**
     * Each control takes its place from one layout field; a null ViewPosition would throw when
     * applyViewPosition reads it.
     */
    private void applyGamepadLayout(VirtualGamepadLayout layout) {
        Log.i(TAG, "Inflating layout: " + layout);

        applyViewPosition(requireView().findViewById(R.id.vgamepad_l2_btn), layout.getLeftTrigger());
        applyViewPosition(requireView().findViewById(R.id.vgamepad_r2_btn), layout.getRightTrigger());

        applyViewPosition(requireView().findViewById(R.id.vgamepad_l1_btn), layout.getLeftTopBtn());
        applyViewPosition(requireView().findViewById(R.id.vgamepad_r1_btn), layout.getRightTopBtn());

        applyViewPosition(requireView().findViewById(R.id.vgamepad_dpad), layout.getLeftBtnCluster());
        applyViewPosition(requireView().findViewById(R.id.vgamepad_right_btn_cluster), layout.getRightBtnCluster());

        applyViewPosition(requireView().findViewById(R.id.vgamepad_left_stick), layout.getLeftStick());
        applyViewPosition(requireView().findViewById(R.id.vgamepad_right_stick), layout.getRightStick());

        applyViewPosition(requireView().findViewById(R.id.vgamepad_start_btn), layout.getStartBtn());
        applyViewPosition(requireView().findViewById(R.id.vgamepad_back_btn), layout.getBackBtn());
    }

    // Positions and sizes are fractions of the root view; width follows from height and aspect ratio
    private void applyViewPosition(View view, ViewPosition viewPosition) {
        // Example: a 1920x1080 root with x 0.1, y 0.5, height 0.25 and aspect ratio 1.0 gives a
        // left margin of 192, a top margin of 540 and a 270x270 view. The int casts truncate
        // fractions of a pixel.
        float x = viewPosition.getXPercent() * requireView().getWidth();
        float y = viewPosition.getYPercent() * requireView().getHeight();

        float height = viewPosition.getHeightPercent() * requireView().getHeight();
        float width = viewPosition.getAspectRatio() * height;

        ViewGroup.MarginLayoutParams layoutParams = new FrameLayout.LayoutParams((int) width, (int) height);
        layoutParams.leftMargin = (int) x;
        layoutParams.topMargin = (int) y;

        view.setLayoutParams(layoutParams);
        // INVISIBLE hides a disabled control but keeps its computed size in the layout.
        view.setVisibility(viewPosition.isEnabled() ? View.VISIBLE : View.INVISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGamepadMode(GamepadModeResponse response) {
        // Only DUALSHOCK selects the PlayStation artwork; any other mode falls back to the Xbox
        // drawable.
        setPlaystationView(response.getValue() == GamepadMode.DUALSHOCK);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGamepadLayout(GetCurrentLayoutResponse response) {
        // Stored in a field so the posted runnable can read it.
        virtualGamepadLayout = new Gson().fromJson(response.getLayoutJson(), VirtualGamepadLayout.class);
        float alpha = response.getAlpha();

        for (Integer id : elementIds) {
            View view = requireView().findViewById(id);

            // Each control gets its own listener, but all listeners share the handler and the
            // feedback view.
            view.setOnTouchListener(new VirtualGamepadTouchListener(vgh, virtualGamepadVisualResponseView));
            view.setAlpha(alpha);
        }

        // Posting defers positioning until after the current layout pass, so getWidth and
        // getHeight are not still zero when the percentages are scaled.
        requireView().post(() -> applyGamepadLayout(virtualGamepadLayout));
    }

    private void setPlaystationView(boolean isPlaystation) {
        ImageView view = requireView().findViewById(R.id.vgamepad_right_btn_cluster);

        // The drawable is resolved against the hosting activity's theme.
        Drawable drawable = getResources().getDrawable(isPlaystation ? R.drawable.ic_gamepad_btns_ps : R.drawable.ic_gamepad_buttons_xbox, getActivity().getTheme());
        view.setImageDrawable(drawable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the handler created in onViewCreated, then stops event delivery so no reply
        // calls requireView on a destroyed view.
        vgh.deinit();
        EventBus.getDefault().unregister(this);
    }
}
