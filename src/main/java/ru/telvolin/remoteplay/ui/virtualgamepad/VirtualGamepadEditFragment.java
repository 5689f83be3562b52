/*
 * Lets the user rearrange the on-screen gamepad: move controls, hide them into a tray of
 * placeholders, drag them back, and change the overall opacity. On view creation it registers on
 * the default EventBus and requests the gamepad mode and the current layout; the replies restyle
 * the right button cluster and place each control from fractional positions. The listeners share
 * the controls list, the static map from control ids to placeholder ids, and the stored alpha.
 * Saving turns the controls back into fractions, serializes them with Gson and posts a save
 * request, navigating up only when the reply asks for it.
 */
package ru.telvolin.remoteplay.ui.virtualgamepad;

import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.MotionEventCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.gson.Gson;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.input.model.GamepadMode;
import ru.telvolin.remoteplay.input.model.GamepadModeRequest;
import ru.telvolin.remoteplay.input.model.GamepadModeResponse;
import ru.telvolin.remoteplay.ui.virtualgamepad.event.GamepadControlSelected;
import ru.telvolin.remoteplay.ui.virtualgamepad.event.GamepadControlVisibilityEvent;
import ru.telvolin.remoteplay.ui.virtualgamepad.event.GamepadLayoutSaveRequest;
import ru.telvolin.remoteplay.ui.virtualgamepad.event.GamepadLayoutSaveResponse;
import ru.telvolin.remoteplay.ui.virtualgamepad.event.GetCurrentLayoutRequest;
import ru.telvolin.remoteplay.ui.virtualgamepad.event.GetCurrentLayoutResponse;

public class VirtualGamepadEditFragment extends Fragment {
    /**
     * Extra dip added to both the width and the height of each control when a layout is applied;
     * it is converted to pixels on each call using the display density.
     */
    private static final float CARD_END_OFFSET_DIP = 16f;
    private static final String TAG = VirtualGamepadEditFragment.class.getName();

    /**
     * Controls placed by applyViewPosition, which appends on each call; selection events and a tap
     * on the root iterate this list.
     */
    private final List<GamepadEditableControl> controls = new ArrayList<>();
    private final List<GamepadEditableControl> hiddenControls = new ArrayList<>();
    private ConstraintLayout hiddenControlsContainer;
    private FrameLayout activeElementsContainer;
    /**
     * Last opacity given to the active container, sent with each save request; it stays zero until
     * the layout reply or a user change sets it.
     */
    private float activeElementsAlpha;
    private SeekBar opacityBar;
    private VirtualGamepadLayout virtualGamepadLayout;

    /**
     * Maps each active control's view id to the id of its placeholder in the hidden tray;
     * findKeyByValue does the reverse lookup when a placeholder is dropped.
     */
    private static final Map<Integer, Integer> hiddenElementIdByActiveElementId = Stream.of(
            new AbstractMap.SimpleEntry<>(R.id.vgamepad_start_btn, R.id.hidden_start_element),
            new AbstractMap.SimpleEntry<>(R.id.vgamepad_l1_btn, R.id.hidden_lb_element),
            new AbstractMap.SimpleEntry<>(R.id.vgamepad_l2_btn, R.id.hidden_lt_element),
            new AbstractMap.SimpleEntry<>(R.id.vgamepad_r1_btn, R.id.hidden_rb_element),
            new AbstractMap.SimpleEntry<>(R.id.vgamepad_dpad, R.id.hidden_dpad_element),
            new AbstractMap.SimpleEntry<>(R.id.vgamepad_right_btn_cluster, R.id.hidden_rightButtons_element),
            new AbstractMap.SimpleEntry<>(R.id.vgamepad_r2_btn, R.id.hidden_rt_element),
            new AbstractMap.SimpleEntry<>(R.id.vgamepad_right_stick, R.id.hidden_rightStick_element),
            new AbstractMap.SimpleEntry<>(R.id.vgamepad_left_stick, R.id.hidden_leftStick_element),
            new AbstractMap.SimpleEntry<>(R.id.vgamepad_back_btn, R.id.hidden_back_element)).collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));

    public static VirtualGamepadFragment newInstance() {
        return new VirtualGamepadFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_gamepad, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both containers accept drags: the tray takes placeholders back, and the active area
        // turns a dropped placeholder into a placed control.
        hiddenControlsContainer = requireView().findViewById(R.id.unusedElementsContainer);
        hiddenControlsContainer.setOnDragListener(new HiddenElementsAreaDragListener());
        activeElementsContainer = requireView().findViewById(R.id.activeElementsContainer);
        activeElementsContainer.setOnDragListener(new ActiveAreaDragListener());

        // Each placeholder gets its own listener instance, so the first-move flag is never shared
        // between placeholders.
        hiddenElementIdByActiveElementId.values().forEach(elem -> requireView().findViewById(elem).setOnTouchListener(new HiddenElementTouchListener()));

        // Cancel and close both leave without saving, so changes made so far exist only on screen.
        requireView().findViewById(R.id.cancel_btn).setOnClickListener(v -> {
            NavHostFragment.findNavController(VirtualGamepadEditFragment.this).navigateUp();
        });
        requireView().findViewById(R.id.close_btn).setOnClickListener(v -> {
            NavHostFragment.findNavController(VirtualGamepadEditFragment.this).navigateUp();
        });
        requireView().findViewById(R.id.save_btn).setOnClickListener(v -> {
            saveLayout();
        });
        requireView().findViewById(R.id.clearBtn).setOnClickListener((v) -> {
            clearLayout();
        });

        // Toggles the button bar and the tray together and swaps the eye icon to match the new
        // state.
        requireView().findViewById(R.id.controlsBtn).setOnClickListener(v -> {
            View buttonsContainer = requireView().findViewById(R.id.buttonsContainer);
            int visibility = buttonsContainer.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE;
            buttonsContainer.setVisibility(visibility);
            buttonsContainer.invalidate();
            hiddenControlsContainer.setVisibility(visibility);
            hiddenControlsContainer.invalidate();

            //change eye icon to crossed/opened
            ((ImageView) v).setImageDrawable(AppCompatResources.getDrawable(getContext(), visibility == View.VISIBLE ? R.drawable.ic_open_eye : R.drawable.ic_eye_crossed_out));

        });

        // A tap on empty space deselects every control.
        requireView().setOnClickListener(v -> {
            //make all buttons with active border -> non active
            controls.forEach(control -> control.setActive(false));
        });

        // Registration comes before the two requests so that replies delivered straight away on
        // the main thread reach the subscribers below; onDestroyView unregisters.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new GamepadModeRequest());
        EventBus.getDefault().post(new GetCurrentLayoutRequest());

        // Needed for onCreateOptionsMenu to be called.
        setHasOptionsMenu(true);
    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.gamepad_edit_menu, menu);
    }

    /**
     * The confirm and cancel menu items mirror the save and cancel buttons.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_confirm:
                saveLayout();
                return true;
            case R.id.action_cancel:
                NavHostFragment.findNavController(VirtualGamepadEditFragment.this).navigateUp();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Alpha is set on the container, so it fades every control inside it at once; the value is
     * also kept for the next save.
     */
    private void setActiveElementsAlpha(float v) {
        activeElementsContainer.setAlpha(v);
        activeElementsContainer.invalidate();
        this.activeElementsAlpha = v;
    }

    /**
     * Reverse lookup over the map: returns the control id whose placeholder id equals the
     * argument, despite the parameter name; throws RuntimeException if no entry matches.
     */
    private static Integer findKeyByValue(Integer key, Map<Integer, Integer> hiddenElementIdByActiveElementId) {
        return hiddenElementIdByActiveElementId.entrySet().stream()
                .filter(entry -> entry.getValue().equals(key))
                .findFirst().orElseThrow(RuntimeException::new).getKey();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated so no events reach this fragment after its
        // view is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Resets to the default layout string resource and alpha 0.8, writing both to shared
     * preferences directly rather than through a save request, then places the controls again.
     */
    private void clearLayout() {
        String defaultLayout = getString(R.string.default_gamepad_layout);
        SharedPreferences preferences = getContext().getSharedPreferences(getString(R.string.pref_file_name), Context.MODE_PRIVATE);
        preferences.edit()
                .putString("ru.telvolin.remoteplay.gamepad_layout", defaultLayout)
                .putFloat("ru.telvolin.remoteplay.gamepad_alpha", 0.8f)
                .apply();
        this.virtualGamepadLayout = new Gson().fromJson(defaultLayout, VirtualGamepadLayout.class);

        applyGamepadLayout(this.virtualGamepadLayout);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Places all ten controls from the parsed layout; it needs a measured root view, since
     * positions are fractions of its width and height.
     */
    private void applyGamepadLayout(VirtualGamepadLayout vgLayout) {
        Log.i(TAG, "Inflating layout: " + vgLayout);
        applyViewPosition(requireView().findViewById(R.id.vgamepad_l2_btn), vgLayout.getLeftTrigger());
        applyViewPosition(requireView().findViewById(R.id.vgamepad_r2_btn), vgLayout.getRightTrigger());
        applyViewPosition(requireView().findViewById(R.id.vgamepad_l1_btn), vgLayout.getLeftTopBtn());
        applyViewPosition(requireView().findViewById(R.id.vgamepad_r1_btn), vgLayout.getRightTopBtn());
        applyViewPosition(requireView().findViewById(R.id.vgamepad_dpad), vgLayout.getLeftBtnCluster());
        applyViewPosition(requireView().findViewById(R.id.vgamepad_right_btn_cluster), vgLayout.getRightBtnCluster());
        applyViewPosition(requireView().findViewById(R.id.vgamepad_left_stick), vgLayout.getLeftStick());
        applyViewPosition(requireView().findViewById(R.id.vgamepad_right_stick), vgLayout.getRightStick());
        applyViewPosition(requireView().findViewById(R.id.vgamepad_start_btn), vgLayout.getStartBtn());
        applyViewPosition(requireView().findViewById(R.id.vgamepad_back_btn), vgLayout.getBackBtn());
    }

    private void applyViewPosition(GamepadEditableControl elem, ViewPosition leftTrigger) {
        // Fractions become pixels against the root size: with a 1000×500 px root, xPercent 0.1 and
        // yPercent 0.2 both give margins of 100 px.
        float margLeft = leftTrigger.getXPercent() * (requireView().getWidth());
        float margTop = leftTrigger.getYPercent() * (requireView().getHeight());
        // At density 2 the 16 dip offset is 32 px, so widthPercent 0.2 on a 1000 px root yields a
        // control 232 px wide.
        float offs = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CARD_END_OFFSET_DIP, getResources().getDisplayMetrics());
        float height = leftTrigger.getHeightPercent() * requireView().getHeight() + offs;
        float width = leftTrigger.getWidthPercent() * requireView().getWidth() + offs;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) width, (int) height);
        params.leftMargin = (int) margLeft;
        params.topMargin = (int) margTop;
        elem.setLayoutParams(params);
        // A disabled position still places the control but marks it hidden, and its tray
        // placeholder is shown instead.
        elem.setHidden(!leftTrigger.isEnabled());
        elem.setParentWidth(requireView().getWidth());
        elem.setParentHeight(requireView().getHeight());

        // The placeholder is the inverse of the control: invisible while the control is enabled,
        // visible while it is hidden.
        Integer hiddenElementId = hiddenElementIdByActiveElementId.get(elem.getId());
        requireView().findViewById(hiddenElementId).setVisibility(leftTrigger.isEnabled() ? View.INVISIBLE : View.VISIBLE);

        controls.add(elem);
    }

    /**
     * Persistence is left to whatever handles GamepadLayoutSaveRequest; onLayoutSaved reacts to
     * its reply.
     */
    private void saveLayout() {
        VirtualGamepadLayout layout = getLayout();
        String buttonLayoutJson = new Gson().toJson(layout);
        EventBus.getDefault().post(new GamepadLayoutSaveRequest(buttonLayoutJson, activeElementsAlpha));
    }

    private VirtualGamepadLayout getLayout() {
        VirtualGamepadLayout layout = new VirtualGamepadLayout();
        // Every saved layout gets the same fixed id.
        layout.setId("test");
        layout.setLeftTrigger(getViewPosition(requireView().findViewById(R.id.vgamepad_l2_btn)));
        layout.setRightTrigger(getViewPosition(requireView().findViewById(R.id.vgamepad_r2_btn)));
        layout.setLeftTopBtn(getViewPosition(requireView().findViewById(R.id.vgamepad_l1_btn)));
        layout.setRightTopBtn(getViewPosition(requireView().findViewById(R.id.vgamepad_r1_btn)));
        layout.setLeftBtnCluster(getViewPosition(requireView().findViewById(R.id.vgamepad_dpad)));
        layout.setRightBtnCluster(getViewPosition(requireView().findViewById(R.id.vgamepad_right_btn_cluster)));
        layout.setLeftStick(getViewPosition(requireView().findViewById(R.id.vgamepad_left_stick)));
        layout.setRightStick(getViewPosition(requireView().findViewById(R.id.vgamepad_right_stick)));
        layout.setStartBtn(getViewPosition(requireView().findViewById(R.id.vgamepad_start_btn)));
        layout.setBackBtn(getViewPosition(requireView().findViewById(R.id.vgamepad_back_btn)));
        return layout;
    }

    /**
     * Inverse of applyViewPosition: the position comes from the control's x and y over the root
     * size, while the size and aspect ratio come from its background image view. Because this is
     * float division, a zero-height image gives an infinite or NaN ratio rather than an exception;
     * enabled is the negation of hidden.
     */
    private ViewPosition getViewPosition(@NonNull GamepadEditableControl elem) {
        return new ViewPosition(elem.getX() / getView().getWidth(), elem.getY() / getView().getHeight(),
                (float) elem.getBackgroundImageView().getWidth() / getView().getWidth(),
                (float) elem.getBackgroundImageView().getHeight() / getView().getHeight(),
                (float) elem.getBackgroundImageView().getWidth() / elem.getBackgroundImageView().getHeight(),
                !elem.isHidden());
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread even when the event is posted from it, so
     * the poster finishes first; only the control identical to the selected one stays active.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onSelectedEditableControl(GamepadControlSelected event) {
        controls.forEach(control -> control.setActive(control == event.getSelected()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGamepadMode(GamepadModeResponse event) {
        //apply gamepad mode
        boolean isPlaystation = event.getValue() == GamepadMode.DUALSHOCK;
        setPlaystationView(isPlaystation);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGamepadLayout(GetCurrentLayoutResponse event) {
        //apply gamepad layout
        String buttonLayoutJson = event.getLayoutJson();
        this.virtualGamepadLayout = new Gson().fromJson(buttonLayoutJson, VirtualGamepadLayout.class);

        //apply alpha
        float alpha = event.getAlpha();
        // Alpha 0.8 sets the container to 0.8 and, below, the bar to progress 80.
        setActiveElementsAlpha(alpha);

        opacityBar = requireView().findViewById(R.id.opacityBar1);
        // The listener is attached before setProgress; that programmatic change arrives with
        // fromUser false and is ignored, so the alpha is not set a second time.
        opacityBar.setOnSeekBarChangeListener(new OpacityChangedListener());
        opacityBar.setProgress((int) (alpha * 100));

        // Posted to the root's queue so placement runs in a later main-thread pass rather than
        // inside this handler, giving the root a chance to be measured first.
        requireView().post(() -> {
            applyGamepadLayout(virtualGamepadLayout);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetHiddenEditableControl(GamepadControlVisibilityEvent event) {
        // The element's id must be a key of the map, otherwise the lookup yields null and unboxing
        // it in findViewById throws.
        Integer hiddenElementId = hiddenElementIdByActiveElementId.get(event.getElement().getId());
        // Follows the same inverse rule as applyViewPosition: a hidden control shows its
        // placeholder.
        requireView().findViewById(hiddenElementId).setVisibility(event.isHidden() ? View.VISIBLE : View.INVISIBLE);
        event.getElement().setHidden(event.isHidden());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLayoutSaved(GamepadLayoutSaveResponse res) {
        // Navigation happens only when the reply asks for it, so a save can leave the editor open.
        if (res.isNavigateUp()) {
            NavHostFragment.findNavController(VirtualGamepadEditFragment.this).navigateUp();
        }
    }

    private void setPlaystationView(boolean isPlaystation) {
        // One drawable instance is set on both the live cluster and its tray placeholder.
        Drawable shape = getResources().getDrawable(isPlaystation ? R.drawable.ic_gamepad_btns_ps : R.drawable.ic_gamepad_buttons_xbox, getActivity().getTheme());
        //update main view
        GamepadEditableControl rightButtonsCluster = (GamepadEditableControl) requireView().findViewById(R.id.vgamepad_right_btn_cluster);
        rightButtonsCluster.getBackgroundImageView().setImageDrawable(shape);
        //update hidden element
        ImageView imageView = (ImageView) requireView().findViewById(R.id.hidden_rightButtons_element);
        imageView.setImageDrawable(shape);
    }

    /**
     * Receives placeholders dropped on the active area and turns each one into a visible control
     * centred on the drop point.
     */
    private class ActiveAreaDragListener implements View.OnDragListener {
        @Override
        public boolean onDrag(View view, DragEvent event) {
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    // Returning true on DRAG_STARTED is required to receive the later DROP event.
                    return true;
                case DragEvent.ACTION_DROP:
                    ClipData data = event.getClipData();
                    // The clip text is the placeholder's view id, written as a decimal string by
                    // HiddenElementTouchListener.
                    Integer droppedElementId = Integer.parseInt(String.valueOf(data.getItemAt(0).getText()));
                    Integer activeElementId = findKeyByValue(droppedElementId, hiddenElementIdByActiveElementId);
                    GamepadEditableControl elem = requireView().findViewById(activeElementId);

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(elem.getWidth(), elem.getHeight());
                    // Centres the control on the drop point using its current size: a drop at
                    // (300, 200) with a 100×60 control gives margins 250 and 170.
                    params.leftMargin = (int) event.getX() - (elem.getWidth() / 2);
                    params.topMargin = (int) event.getY() - (elem.getHeight() / 2);
                    elem.setLayoutParams(params);
                    // The placeholder stays invisible, because it was hidden when the drag began
                    // and this drop is accepted.
                    elem.setHidden(false);
                    break;
                default:
                    // Other actions, including DRAG_ENDED, return false here.
                    return false;
            }
            return true;
        }
    }

    /**
     * Takes placeholders back into the tray and restores any placeholder whose drag ended without
     * an accepted drop.
     */
    private class HiddenElementsAreaDragListener implements View.OnDragListener {
        @Override
        public boolean onDrag(View view, DragEvent event) {
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    return true;
                case DragEvent.ACTION_DROP:
                    ClipData data = event.getClipData();

                    Integer elementId = Integer.parseInt(String.valueOf(data.getItemAt(0).getText()));
                    View containerToReturn = requireView().findViewById(elementId);
                    // A drop on the tray only makes the dragged placeholder visible again; no
                    // control changes.
                    containerToReturn.setVisibility(View.VISIBLE);
                    return true;
                case DragEvent.ACTION_DRAG_ENDED:
                    // getResult is false when no listener accepted the drop, for example on a
                    // release outside both areas; the dragged view, passed as local state, is then
                    // shown again.
                    if (!event.getResult() && event.getLocalState() instanceof View) {
                        ((View) event.getLocalState()).setVisibility(View.VISIBLE);
                    }
                    return true;
            }
            return false;
        }
    }

    private class HiddenElementTouchListener implements View.OnTouchListener {
        /**
         * Set on ACTION_DOWN and cleared on the first move, so one gesture starts at most one
         * drag.
         */
        private boolean isFirstMoveEvent;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int action = MotionEventCompat.getActionMasked(event);

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    this.isFirstMoveEvent = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (this.isFirstMoveEvent) {
                        // The view itself is passed as local state, which the tray listener reads
                        // on DRAG_ENDED.
                        view.startDragAndDrop(ClipData.newPlainText("element", String.valueOf(view.getId())), new View.DragShadowBuilder(view), view, 0);
                        // The placeholder is hidden while dragging; a drop on the tray or a drag
                        // that ends without a drop makes it visible again.
                        view.setVisibility(View.INVISIBLE);
                    }
                    this.isFirstMoveEvent = false;
                    return true;
                default:
            }
            // Consuming ACTION_DOWN, like every other action, is what makes the gesture's later
            // MOVE events arrive here.
            return true;
        }
    }

    private class OpacityChangedListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Ignores programmatic changes such as the setProgress call in onGamepadLayout.
            if (!fromUser) return;
            // Progress 45 gives an alpha of 0.45.
            float newAlpha = (float) progress / 100;
            setActiveElementsAlpha(newAlpha);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
