/*
 * Lets the user rearrange the virtual gamepad's controls on screen, change their opacity and save
 * the result. onViewCreated wires up the listeners, registers on EventBus and posts requests for
 * the gamepad mode and the current layout. The replies arrive in onGamepadMode and
 * onGamepadLayout, which turn the stored percentages into pixel layout params for each control.
 * Placeholders in the unused-elements panel are dragged onto the active area to show a control,
 * and the static id map links each control to its placeholder in both directions. saveLayout reads
 * the pixel positions back into percentages, turns them into JSON and posts them with
 * activeElementsAlpha.
 */
package ru.telvolin.mivivia_tv.phone.ui.stream;

import android.annotation.SuppressLint;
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

import ru.telvolin.mivivia_tv.R;
import ru.telvolin.remoteplay.input.model.GamepadMode;
import ru.telvolin.remoteplay.input.model.GamepadModeRequest;
import ru.telvolin.remoteplay.input.model.GamepadModeResponse;
import ru.telvolin.remoteplay.ui.virtualgamepad.GamepadEditableControl;
import ru.telvolin.remoteplay.ui.virtualgamepad.ViewPosition;
import ru.telvolin.remoteplay.ui.virtualgamepad.VirtualGamepadFragment;
import ru.telvolin.remoteplay.ui.virtualgamepad.VirtualGamepadLayout;
import ru.telvolin.remoteplay.ui.virtualgamepad.event.GamepadControlSelected;
import ru.telvolin.remoteplay.ui.virtualgamepad.event.GamepadControlVisibilityEvent;
import ru.telvolin.remoteplay.ui.virtualgamepad.event.GamepadLayoutSaveRequest;
import ru.telvolin.remoteplay.ui.virtualgamepad.event.GamepadLayoutSaveResponse;
import ru.telvolin.remoteplay.ui.virtualgamepad.event.GetCurrentLayoutRequest;
import ru.telvolin.remoteplay.ui.virtualgamepad.event.GetCurrentLayoutResponse;

public class VirtualGamepadEditFragment extends Fragment {
    private static final String TAG = VirtualGamepadEditFragment.class.getName();
    // Maps each on-screen control to its placeholder in the unused-elements panel
    private static final Map<Integer, Integer> hiddenElementIdByActiveElementId =
            Stream.of(new AbstractMap.SimpleEntry<>(R.id.vgamepad_start_btn, R.id.hidden_start_element),
                    new AbstractMap.SimpleEntry<>(R.id.vgamepad_l1_btn, R.id.hidden_lb_element),
                    new AbstractMap.SimpleEntry<>(R.id.vgamepad_l2_btn, R.id.hidden_lt_element),
                    new AbstractMap.SimpleEntry<>(R.id.vgamepad_r1_btn, R.id.hidden_rb_element),
                    new AbstractMap.SimpleEntry<>(R.id.vgamepad_dpad, R.id.hidden_dpad_element),
                    new AbstractMap.SimpleEntry<>(R.id.vgamepad_right_btn_cluster, R.id.hidden_rightButtons_element),
                    new AbstractMap.SimpleEntry<>(R.id.vgamepad_r2_btn, R.id.hidden_rt_element),
                    new AbstractMap.SimpleEntry<>(R.id.vgamepad_right_stick, R.id.hidden_rightStick_element),
                    new AbstractMap.SimpleEntry<>(R.id.vgamepad_left_stick, R.id.hidden_leftStick_element),
                    new AbstractMap.SimpleEntry<>(R.id.vgamepad_back_btn, R.id.hidden_back_element))
                    .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    /**
     * Extra size in dp added to both the width and the height of each control in
     * applyViewPosition; it is converted to pixels with the display metrics on every call.
     */
    private static final float CARD_END_OFFSET_DIP = 16.0f;

    /**
     * Each control handled by applyViewPosition is appended here; the selection and
     * background-click handlers walk this list to set each control's active state.
     */
    private final List<GamepadEditableControl> controls = new ArrayList<>();
    private final List<GamepadEditableControl> hiddenControls = new ArrayList<>();
    private ConstraintLayout hiddenControlsContainer;
    private FrameLayout activeElementsContainer;
    /**
     * Last opacity applied to the active area. It is set from the layout response and from user
     * moves of the seek bar, and it is sent with every save request.
     */
    private float activeElementsAlpha;
    private SeekBar opacityBar;
    /**
     * Last parsed layout, from either the stored JSON in the layout response or the default layout
     * string in clearLayout.
     */
    private VirtualGamepadLayout virtualGamepadLayout;

    public VirtualGamepadEditFragment() {

    }

    public static VirtualGamepadFragment newInstance() {
        return new VirtualGamepadFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_edit_gamepad, container, false);
        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hiddenControlsContainer = requireView().findViewById(R.id.unusedElementsContainer);
        // Dropping a placeholder back on the panel makes it visible again; see
        // HiddenElementsAreaDragListener.
        hiddenControlsContainer.setOnDragListener(new HiddenElementsAreaDragListener());
        activeElementsContainer = requireView().findViewById(R.id.activeElementsContainer);
        // Dropping a placeholder on this area shows its matching control at the drop point; see
        // ActiveAreaDragListener.
        activeElementsContainer.setOnDragListener(new ActiveAreaDragListener());
        // Gives every placeholder id in the map a touch listener that starts a drag, so each of
        // the ten controls can be dragged in from the panel.
        hiddenElementIdByActiveElementId.values().forEach(elementId -> {
            View element = requireView().findViewById(elementId);
            element.setOnTouchListener(new HiddenElementTouchListener());
        });
        requireView().findViewById(R.id.elements_btn).setOnClickListener(v -> {
            // INVISIBLE rather than GONE keeps the panel's space in the layout while it is hidden.
            int newVisibility = hiddenControlsContainer.getVisibility() == View.VISIBLE ? View.INVISIBLE :
                    View.VISIBLE;
            hiddenControlsContainer.setVisibility(newVisibility);
            hiddenControlsContainer.invalidate();
        });
        requireView().findViewById(R.id.cancel_btn).setOnClickListener(v -> NavHostFragment.findNavController(this).navigateUp());
        requireView().findViewById(R.id.close_btn).setOnClickListener(v -> {
            NavHostFragment.findNavController(this).navigateUp();
        });
        requireView().findViewById(R.id.save_btn).setOnClickListener(v -> {
            saveLayout();
        });
        requireView().findViewById(R.id.clearBtn).setOnClickListener(v -> {
            clearLayout();
        });
        requireView().findViewById(R.id.controlsBtn).setOnClickListener(v -> {
            View commandsObserveView = requireView().findViewById(R.id.buttonsContainer);
            int visibility = commandsObserveView.getVisibility();
            // Toggles the on-screen buttons container, and the eye icon below is chosen from the
            // new state so the icon always matches what is shown.
            int newVisibility = visibility == View.VISIBLE ? View.INVISIBLE :
                    View.VISIBLE;
            commandsObserveView.setVisibility(newVisibility);
            commandsObserveView.invalidate();
            ImageView guideIcon = (ImageView) v;
            Drawable guideIconImage = AppCompatResources.getDrawable(getContext(),
                    newVisibility == View.VISIBLE ? R.drawable.ic_open_eye : R.drawable.ic_eye_crossed_out);
            guideIcon.setImageDrawable(guideIconImage);
        });

        requireView().setOnClickListener(v -> {
            // A tap on the background that reaches the root view clears the active state of every
            // control.
            controls.forEach(control -> control.setActive(false));
        });

        // Registration comes before the two posts so that replies posted in response can reach
        // this fragment's subscribers.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new GamepadModeRequest());
        EventBus.getDefault().post(new GetCurrentLayoutRequest());

        // Without this call onCreateOptionsMenu is not invoked, and the confirm and cancel menu
        // items would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.gamepad_edit_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Confirm only posts a save request; leaving the screen is left to onLayoutSaved.
        if (id == R.id.action_confirm) {
            saveLayout();
            return true;
        }
        if (id == R.id.action_cancel) {
            NavHostFragment.findNavController(this).navigateUp();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setActiveElementsAlpha(float alphaValue) {
        // Alpha set on the container applies to every control inside it, so one value sets the
        // opacity of the whole layout.
        activeElementsContainer.setAlpha(alphaValue);
        activeElementsContainer.invalidate();
        activeElementsAlpha = alphaValue;
    }

    /**
     * Reverse lookup by a linear scan of the entries. Each value occurs once in the map, so the
     * first match is the only one. A value that is absent throws a RuntimeException instead of
     * returning null.
     */
    private static Integer findKeyByValue(Integer value, Map<Integer, Integer> mapToFind) {
        return mapToFind.entrySet()
                .stream()
                .filter(entry -> entry.getValue().equals(value))
                .findFirst()
                .orElseThrow(RuntimeException::new)
                .getKey();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onViewCreated, so the subscribers, which all call
        // requireView, stop receiving events once the view is gone.
        EventBus.getDefault().unregister(this);
    }

    private void clearLayout() {
        String defaultLayout = getString(R.string.default_gamepad_layout);
        // Writes the default layout JSON and an alpha of 0.8 straight to shared preferences,
        // without going through a GamepadLayoutSaveRequest.
        SharedPreferences preferences = getContext().getSharedPreferences(getString(R.string.pref_file_name), Context.MODE_PRIVATE);
        preferences.edit()
                .putString("ru.telvolin.remoteplay.gamepad_layout", defaultLayout)
                .putFloat("ru.telvolin.remoteplay.gamepad_alpha", 0.8f)
                .apply();
        // The same default string is parsed and applied at once, so the screen shows what was just
        // stored.
        virtualGamepadLayout = new Gson().fromJson(defaultLayout, VirtualGamepadLayout.class);
        applyGamepadLayout(virtualGamepadLayout);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Looks up each of the ten controls by id and applies its matching position from the layout.
     * It reads the root view's size, so it must run after layout; onGamepadLayout posts it for
     * that reason.
     */
    private void applyGamepadLayout(VirtualGamepadLayout virtualGamepadLayout) {
        Log.i(TAG, "Inflating layout: " + virtualGamepadLayout);
        GamepadEditableControl leftTriggerView = requireView().findViewById(R.id.vgamepad_l2_btn);
        applyViewPosition(leftTriggerView, virtualGamepadLayout.getLeftTrigger());

        GamepadEditableControl rightTriggerView = requireView().findViewById(R.id.vgamepad_r2_btn);
        applyViewPosition(rightTriggerView, virtualGamepadLayout.getRightTrigger());

        GamepadEditableControl leftTopBtnView = requireView().findViewById(R.id.vgamepad_l1_btn);
        applyViewPosition(leftTopBtnView, virtualGamepadLayout.getLeftTopBtn());

        GamepadEditableControl rightTopBtnView = requireView().findViewById(R.id.vgamepad_r1_btn);
        applyViewPosition(rightTopBtnView, virtualGamepadLayout.getRightTopBtn());

        GamepadEditableControl leftBtnClusterView = requireView().findViewById(R.id.vgamepad_dpad);
        applyViewPosition(leftBtnClusterView, virtualGamepadLayout.getLeftBtnCluster());

        GamepadEditableControl rightBtnClusterView = requireView().findViewById(R.id.vgamepad_right_btn_cluster);
        applyViewPosition(rightBtnClusterView, virtualGamepadLayout.getRightBtnCluster());

        GamepadEditableControl leftStickView = requireView().findViewById(R.id.vgamepad_left_stick);
        applyViewPosition(leftStickView, virtualGamepadLayout.getLeftStick());

        GamepadEditableControl rightStickView = requireView().findViewById(R.id.vgamepad_right_stick);
        applyViewPosition(rightStickView, virtualGamepadLayout.getRightStick());

        GamepadEditableControl startBtnView = requireView().findViewById(R.id.vgamepad_start_btn);
        applyViewPosition(startBtnView, virtualGamepadLayout.getStartBtn());

        GamepadEditableControl backBtnView = requireView().findViewById(R.id.vgamepad_back_btn);
        applyViewPosition(backBtnView, virtualGamepadLayout.getBackBtn());
    }

    private void applyViewPosition(GamepadEditableControl view, ViewPosition viewPosition) {
        // Percentages are fractions of the root view's size. For example, xPercent 0.1 on a root
        // 1080 px wide gives a left margin of 108 px.
        float leftMargin = viewPosition.getXPercent() * requireView().getWidth();
        float topMargin = viewPosition.getYPercent() * requireView().getHeight();

        float additionalSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CARD_END_OFFSET_DIP,
                getResources().getDisplayMetrics());
        // For example, widthPercent 0.2 on 1080 px gives 216 px. At a density of 2.0, 16 dp adds
        // 32 px, so the width is 248. The int casts below truncate.
        float height = viewPosition.getHeightPercent() * requireView().getHeight() + additionalSize;
        float width = viewPosition.getWidthPercent() * requireView().getWidth() + additionalSize;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) width, (int) height);
        layoutParams.leftMargin = (int) leftMargin;
        layoutParams.topMargin = (int) topMargin;
        view.setLayoutParams(layoutParams);

        // The control is hidden when its position is disabled, and its placeholder below gets the
        // opposite visibility. So exactly one of the pair is shown.
        view.setHidden(!viewPosition.isEnabled());
        view.setParentWidth(requireView().getWidth());
        view.setParentHeight(requireView().getHeight());

        // Every control applyGamepadLayout passes in has an entry here, so the lookup finds a
        // placeholder id.
        Integer hiddenElementId = hiddenElementIdByActiveElementId.get(view.getId());
        View hiddenElement = requireView().findViewById(hiddenElementId);
        hiddenElement.setVisibility(viewPosition.isEnabled() ? View.INVISIBLE : View.VISIBLE);
        controls.add(view);
    }

    private void saveLayout() {
        // Saving goes through EventBus. Whatever handles GamepadLayoutSaveRequest answers with
        // GamepadLayoutSaveResponse, which onLayoutSaved acts on.
        String layoutJson = new Gson().toJson(getLayout());
        EventBus.getDefault().post(new GamepadLayoutSaveRequest(layoutJson, activeElementsAlpha));
    }

    private VirtualGamepadLayout getLayout() {
        VirtualGamepadLayout result = new VirtualGamepadLayout();
        // Every saved layout carries the fixed id "test".
        result.setId("test");
        result.setLeftTrigger(getViewPosition(requireView().findViewById(R.id.vgamepad_l2_btn)));
        result.setRightTrigger(getViewPosition(requireView().findViewById(R.id.vgamepad_r2_btn)));
        result.setLeftTopBtn(getViewPosition(requireView().findViewById(R.id.vgamepad_l1_btn)));
        result.setRightTopBtn(getViewPosition(requireView().findViewById(R.id.vgamepad_r1_btn)));
        result.setLeftBtnCluster(getViewPosition(requireView().findViewById(R.id.vgamepad_dpad)));
        result.setRightBtnCluster(getViewPosition(requireView().findViewById(R.id.vgamepad_right_btn_cluster)));
        result.setLeftStick(getViewPosition(requireView().findViewById(R.id.vgamepad_left_stick)));
        result.setRightStick(getViewPosition(requireView().findViewById(R.id.vgamepad_right_stick)));
        result.setStartBtn(getViewPosition(requireView().findViewById(R.id.vgamepad_start_btn)));
        result.setBackBtn(getViewPosition(requireView().findViewById(R.id.vgamepad_back_btn)));
        return result;
    }

    private ViewPosition getViewPosition(GamepadEditableControl from) {
        // Reverses applyViewPosition using the control's current pixel position: x 540 in a root
        // 1080 px wide gives 0.5. The size fractions come from the background image view, not the
        // control itself. The aspect ratio is float division, so an image height of 0 gives
        // Infinity or NaN rather than an exception. Enabled is the inverse of the control's hidden
        // flag.
        return new ViewPosition(from.getX() / getView().getWidth(), from.getY() / getView().getHeight(),
                (float) from.getBackgroundImageView().getWidth() / getView().getWidth(),
                (float) from.getBackgroundImageView().getHeight() / getView().getHeight(),
                (float) from.getBackgroundImageView().getWidth() / from.getBackgroundImageView().getHeight(),
                !from.isHidden());
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread even when the event is posted from it, so
     * the selection is handled after the current touch handling finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onSelectedEditableControl(GamepadControlSelected event) {
        controls.forEach(control -> {
            // Compared by identity, so only the instance carried by the event becomes active and
            // all others are deactivated.
            control.setActive(control == event.getSelected());
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGamepadMode(GamepadModeResponse modeResponse) {
        // DUALSHOCK selects the PlayStation button art; any other mode selects the Xbox art.
        boolean isPlaystation = modeResponse.getValue() == GamepadMode.DUALSHOCK;
        setPlaystationView(isPlaystation);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGamepadLayout(GetCurrentLayoutResponse layoutResponse) {
        String layoutJson = layoutResponse.getLayoutJson();
        virtualGamepadLayout = new Gson().fromJson(layoutJson, VirtualGamepadLayout.class);
        float alpha = layoutResponse.getAlpha();
        // The container alpha is set before the seek bar is set up, so the saved opacity is shown
        // even if the bar is never touched.
        setActiveElementsAlpha(alpha);

        opacityBar = requireView().findViewById(R.id.opacityBar1);
        OpacityChangedListener opacityChangedListener = new OpacityChangedListener();
        // The listener is attached before setProgress. That call reports fromUser as false, and
        // OpacityChangedListener ignores it; for example, alpha 0.8 sets progress 80.
        opacityBar.setOnSeekBarChangeListener(opacityChangedListener);
        opacityBar.setProgress((int) (alpha * 100));
        // Posted to run after the next layout pass, because applyViewPosition multiplies by the
        // root view's width and height, which can be zero before the first layout.
        requireView().post(() -> applyGamepadLayout(virtualGamepadLayout));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetHiddenEditableControl(GamepadControlVisibilityEvent hideEvent) {
        // Mirrors applyViewPosition: a hidden control shows its placeholder in the panel, and a
        // shown control hides it.
        Integer hiddenElementId = hiddenElementIdByActiveElementId.get(hideEvent.getElement().getId());
        requireView().findViewById(hiddenElementId).setVisibility(hideEvent.isHidden() ? View.VISIBLE : View.INVISIBLE);
        hideEvent.getElement().setHidden(hideEvent.isHidden());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLayoutSaved(GamepadLayoutSaveResponse resp) {
        // Navigation depends only on the flag in the response, so a save that does not ask to
        // navigate up leaves the editor open.
        if (resp.isNavigateUp()) {
            NavHostFragment.findNavController(this).navigateUp();
        }
    }

    private void setPlaystationView(boolean isPlaystation) {
        // The same drawable is set on both the right button cluster and its placeholder, so the
        // two always show the same art.
        Drawable buttonsDrawable = getResources().getDrawable(isPlaystation ? R.drawable.ic_gamepad_btns_ps :
                R.drawable.ic_gamepad_buttons_xbox, getActivity().getTheme());
        GamepadEditableControl rightBtnClusterView = requireView().findViewById(R.id.vgamepad_right_btn_cluster);
        rightBtnClusterView.getBackgroundImageView().setImageDrawable(buttonsDrawable);
        ImageView hiddenBtnCluster = requireView().findViewById(R.id.hidden_rightButtons_element);
        hiddenBtnCluster.setImageDrawable(buttonsDrawable);
    }

    /**
     * Returning true for DRAG_STARTED makes the panel receive the later events of that drag,
     * including the drop. Any other action returns false.
     */
    private class HiddenElementsAreaDragListener implements View.OnDragListener {
        @Override
        public boolean onDrag(View view, DragEvent event) {
            int action = event.getAction();
            switch (action) {
                case DragEvent.ACTION_DRAG_STARTED:
                    return true;
                case DragEvent.ACTION_DROP:
                    // The clip data carries the id of the dragged placeholder view
                    String hiddenViewIdString = String.valueOf(event.getClipData().getItemAt(0).getText());
                    // The text is the decimal view id written by HiddenElementTouchListener;
                    // parseInt throws NumberFormatException on anything else.
                    Integer hiddenViewId = Integer.parseInt(hiddenViewIdString);
                    View hiddenView = requireView().findViewById(hiddenViewId);
                    // The touch listener hid the placeholder when the drag began; dropping it back
                    // on the panel restores it.
                    hiddenView.setVisibility(View.VISIBLE);
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * Shows the control that belongs to a dropped placeholder, centred on the drop point. Like the
     * panel listener, it accepts the drag at DRAG_STARTED and ignores other actions.
     */
    private class ActiveAreaDragListener implements View.OnDragListener {
        @Override
        public boolean onDrag(View view, DragEvent event) {
            int action = event.getAction();
            switch (action) {
                case DragEvent.ACTION_DRAG_STARTED:
                    return true;
                case DragEvent.ACTION_DROP:
                    String hiddenViewIdString = String.valueOf(event.getClipData().getItemAt(0).getText());
                    Integer hiddenViewId = Integer.parseInt(hiddenViewIdString);
                    // The placeholder id is mapped back to its control's id; an id that is not a
                    // placeholder makes findKeyByValue throw.
                    Integer activeViewId = findKeyByValue(hiddenViewId, hiddenElementIdByActiveElementId);
                    GamepadEditableControl draggedView = requireView().findViewById(activeViewId);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(draggedView.getWidth(),
                            draggedView.getHeight());
                    // Centres the control on the drop point and keeps its current size. For
                    // example, a drop at (500, 300) with a 200×100 control gives margins of 400
                    // and 250.
                    layoutParams.leftMargin = (int) event.getX() - draggedView.getWidth() / 2;
                    layoutParams.topMargin = (int) event.getY() - draggedView.getHeight() / 2;
                    draggedView.setLayoutParams(layoutParams);
                    // The placeholder stays invisible, as the touch listener left it at drag
                    // start, so the control and placeholder remain opposite.
                    draggedView.setHidden(false);
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * Starts a drag only on the first MOVE after a DOWN, so a plain tap never begins one. The flag
     * is reset on each DOWN. Every event is consumed.
     */
    private class HiddenElementTouchListener implements View.OnTouchListener {
        private boolean isFirstMoveEvent;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int action = event.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    isFirstMoveEvent = true;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (isFirstMoveEvent) {
                        ClipData clipData = ClipData.newPlainText("element", String.valueOf(view.getId()));
                        // The clip text carries the placeholder's id for the drop listeners.
                        // localState is null and the flags are 0, so the drag stays within this
                        // app's window.
                        view.startDragAndDrop(clipData, new View.DragShadowBuilder(view), null, 0);
                        // Hides the placeholder while it is being dragged; whichever drop listener
                        // handles the drop decides whether it comes back.
                        view.setVisibility(View.INVISIBLE);
                    }
                    isFirstMoveEvent = false;
                    return true;
                default:
                    return true;
            }
        }
    }

    /**
     * Maps seek bar progress to alpha by dividing by 100, so progress 80 gives 0.8. Only user
     * changes are applied.
     */
    private class OpacityChangedListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar v, int progress, boolean fromUser) {
            // Programmatic changes, such as setProgress in onGamepadLayout, are skipped so they do
            // not overwrite the alpha that was just set.
            if (!fromUser) {
                return;
            }
            setActiveElementsAlpha((float) progress / 100);
        }

        @Override
        public void onStartTrackingTouch(SeekBar v) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar v) {

        }
    }
}
