/*
 * Shows the stream graphics settings: a quality policy dropdown plus resolution, quality and frame
 * rate dropdowns that are only visible under the manual policy. The fragment stays registered on
 * the EventBus from onCreate to onDestroy, while its view may come and go. onViewCreated shows a
 * loader and posts two requests. The responses store the current quality and whether settings may
 * be changed, and each then calls refreshSpinners. That method builds the dropdowns only once both
 * a quality response and a view exist, then hides the loader and calls applyQualityPolicy to show,
 * hide and dim the controls.
 */
package app.streamsettings;

import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import mappers.EnumMapper;
import quality.QualityPolicy;
import quality.QualityPolicyRequest;
import quality.QualityValue;
import quality.StreamQualityResponse;
import streamclients.StreamClientsRequest;
import streamclients.StreamClientsResponse;

public class GraphicsSettingsFragment extends Fragment {
    /**
     * The last quality response. It stays null until the first one arrives, and while it is null
     * refreshSpinners does nothing.
     */
    public StreamQualityResponse streamQuality;
    /**
     * Type 0 makes this listener read policyValues from this fragment and post policy changes.
     */
    public final PolicySpinnerListener policyListener = new PolicySpinnerListener(0, this);
    public final SettingSpinnerListener qualityListener;
    public final SettingSpinnerListener resolutionListener;
    public final SettingSpinnerListener fpsListener;
    /**
     * Maps each display label to its QualityPolicy. It is built in onViewCreated, and its keys are
     * the policy dropdown items.
     */
    public HashMap policyValues;
    /**
     * Set from each clients response. It is false until then, so the controls start disabled and
     * dimmed.
     */
    public boolean controlsEnabled;

    // Keeps the spinner's dropdown popup from taking focus.
    public static void disablePopupFocus(Spinner spinner) {
        Field mPopupField;
        try {
            // Reads Spinner's private mPopup field by reflection, and only a ListPopupWindow found
            // there leads on to its own inner PopupWindow. A missing field or denied access is
            // printed and ignored, leaving the spinner unchanged.
            mPopupField = Spinner.class.getDeclaredField("mPopup");
            mPopupField.setAccessible(true);
            Object mPopup = mPopupField.get(spinner);
            if (mPopup instanceof ListPopupWindow) {
                Field mPopupPopupField = ListPopupWindow.class.getDeclaredField("mPopup");
                mPopupPopupField.setAccessible(true);
                Object mPopupPopup = mPopupPopupField.get(mPopup);
                if (mPopupPopup instanceof PopupWindow) {
                    ((PopupWindow) mPopupPopup).setFocusable(false);
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    public final void refreshSpinners() {
        // The quality response and the view can appear in either order, and the fragment outlives
        // its view on the EventBus, so both are checked before anything is built.
        if (this.streamQuality != null && this.getView() != null) {
            View view = this.requireView();
            Spinner policySpinner = (Spinner) view.findViewById(ru.telvolin.mivivia.R.id.quality_policy_dropdown);
            Spinner resolutionSpinner = (Spinner) requireView().findViewById(ru.telvolin.mivivia.R.id.resolution_dropdown);
            Spinner qualitySpinner = (Spinner) requireView().findViewById(ru.telvolin.mivivia.R.id.quality_value_dropdown);
            Spinner fpsSpinner = (Spinner) requireView().findViewById(ru.telvolin.mivivia.R.id.fps_dropdown);
            policySpinner.setEnabled(controlsEnabled);
            resolutionSpinner.setEnabled(controlsEnabled);
            qualitySpinner.setEnabled(controlsEnabled);
            fpsSpinner.setEnabled(controlsEnabled);
            disablePopupFocus(policySpinner);
            disablePopupFocus(resolutionSpinner);
            disablePopupFocus(qualitySpinner);
            disablePopupFocus(fpsSpinner);
            // Each listener is detached before its spinner gets a new adapter and selection, and
            // reattached once that spinner is set.
            policySpinner.setOnItemSelectedListener(null);
            resolutionSpinner.setOnItemSelectedListener(null);
            qualitySpinner.setOnItemSelectedListener(null);
            fpsSpinner.setOnItemSelectedListener(null);
            // Items come from HashMap key order, and the selection below is looked up in the
            // values of the same map, so the two indexes match.
            ArrayAdapter policyAdapter = new ArrayAdapter(this.getContext(), ru.telvolin.mivivia.R.layout.settings_spinner_item, ru.telvolin.mivivia.R.id.item_value, new ArrayList(this.policyValues.keySet()));
            policySpinner.setAdapter(policyAdapter);
            // Example: the selected index is that of the label whose value is the current policy.
            policySpinner.setSelection(new ArrayList(this.policyValues.values()).indexOf(this.streamQuality.policy), false);
            policySpinner.setOnItemSelectedListener(this.policyListener);
            // Resolution labels come from EnumMapper(2) in possibleResolutions order, so a
            // dropdown position is also an index into possibleResolutions, which is what the
            // resolution listener posts.
            resolutionSpinner.setAdapter(new ArrayAdapter(this.getContext(), ru.telvolin.mivivia.R.layout.settings_spinner_item, ru.telvolin.mivivia.R.id.item_value, (List) this.streamQuality.possibleResolutions.stream().map(new EnumMapper(2)).collect(Collectors.toList())));
            resolutionSpinner.setSelection(this.streamQuality.possibleResolutions.indexOf(this.streamQuality.resolution), false);
            resolutionSpinner.setOnItemSelectedListener(this.resolutionListener);
            // Every QualityValue constant is listed in declaration order, and the selection is the
            // current quality's index in that same order.
            qualitySpinner.setAdapter(new ArrayAdapter(this.getContext(), ru.telvolin.mivivia.R.layout.settings_spinner_item, ru.telvolin.mivivia.R.id.item_value, (List) Arrays.stream(QualityValue.values()).map(new EnumMapper(0)).collect(Collectors.toList())));
            qualitySpinner.setSelection(Arrays.asList(QualityValue.values()).indexOf(this.streamQuality.currentQuality), false);
            qualitySpinner.setOnItemSelectedListener(this.qualityListener);
            // Frame rates are sorted in natural order before EnumMapper(3) turns them into labels.
            // The selection matches targetFps.toString() against those labels, so indexOf gives -1
            // unless a label is exactly that text.
            List values = (List) this.streamQuality.possibleFps.stream().sorted().map(new EnumMapper(3)).collect(Collectors.toList());
            fpsSpinner.setAdapter(new ArrayAdapter(this.getContext(), ru.telvolin.mivivia.R.layout.settings_spinner_item, ru.telvolin.mivivia.R.id.item_value, values));
            fpsSpinner.setSelection(values.indexOf(this.streamQuality.targetFps.toString()), false);
            fpsSpinner.setOnItemSelectedListener(this.fpsListener);
            View loaderScreen = this.requireView().findViewById(ru.telvolin.mivivia.R.id.loader_screen);
            // The loader shown in onViewCreated is hidden once the dropdowns are filled.
            loaderScreen.setVisibility(View.INVISIBLE);
            // Applied last so visibility and dimming match both the stored policy and
            // controlsEnabled.
            this.applyQualityPolicy(this.streamQuality.policy);
        }

    }

    /**
     * Shows the manual controls only for MANUAL, otherwise shows a policy hint, and dims
     * everything when settings cannot be changed. requireView throws IllegalStateException if no
     * view exists.
     */
    public final void applyQualityPolicy(QualityPolicy policy) {
        // The three manual dropdowns and their labels are collected so they can be shown, hidden
        // and dimmed together.
        int[] manualViewIds = new int[]{ru.telvolin.mivivia.R.id.resolution_dropdown, ru.telvolin.mivivia.R.id.resolution_label, ru.telvolin.mivivia.R.id.quality_value_dropdown, ru.telvolin.mivivia.R.id.quality_value_label, ru.telvolin.mivivia.R.id.fps_dropdown, ru.telvolin.mivivia.R.id.fps_label};
        ArrayList manualViews = new ArrayList();
        int index = 0;

        for (int count = manualViewIds.length; index < count; ++index) {
            int viewId = manualViewIds[index];
            View manualView = this.requireView().findViewById(viewId);
            manualViews.add(manualView);
        }

        TextView description = (TextView) this.requireView().findViewById(ru.telvolin.mivivia.R.id.quality_policy_description);
        TextView label = (TextView) this.requireView().findViewById(ru.telvolin.mivivia.R.id.quality_policy_label);
        Spinner policyValue = (Spinner) this.requireView().findViewById(ru.telvolin.mivivia.R.id.quality_policy_dropdown);
        if (policy == QualityPolicy.MANUAL) {
            manualViews.forEach(new ViewVisibilityConsumer(0));
            // 8 is View.GONE, so the hint takes no space under the manual policy.
            description.setVisibility(8);
        } else {
            // INVISIBLE keeps the manual controls' space in the layout while they are hidden; the
            // 0 below is View.VISIBLE.
            manualViews.forEach(new ViewVisibilityConsumer(1));
            description.setVisibility(0);
            if (policy == QualityPolicy.MAX_QUALITY) {
                description.setText(ru.telvolin.mivivia.R.string.settings_max_quality_hint);
           } else {
                // Any policy that is neither MANUAL nor MAX_QUALITY, null included, gets the max
                // speed hint.
                description.setText(ru.telvolin.mivivia.R.string.settings_max_speed_hint);
            }
        }

        // Example: controlsEnabled true gives alpha 1 and opacity 1.0; false gives 0 and 0.4, so
        // disabled controls show at 40 percent opacity.
        byte alpha;
        if (this.controlsEnabled) {
            alpha = 1;
        } else {
            alpha = 0;
        }

        float enabledness;
        if (alpha != 0) {
            enabledness = 1.0F;
        } else {
            enabledness = 0.4F;
        }

        manualViews.forEach(new AlphaConsumer(enabledness));
        description.setAlpha(enabledness);
        label.setAlpha(enabledness);
        policyValue.setAlpha(enabledness);
        this.requireView().invalidate();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here rather than with the view, so responses that arrive while no view exists
        // are still stored for the next refresh.
        EventBus.getDefault().register(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ru.telvolin.mivivia.R.layout.fragment_graphics_settings, container, false);
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onStreamClientsResponse(StreamClientsResponse response) {
        // The permission is stored before refreshing so the dropdowns are enabled or disabled to
        // match. Without a quality response yet, refreshSpinners returns and the flag waits.
        this.controlsEnabled = response.canChangeSettings;
        this.refreshSpinners();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onStreamQualityResponse(StreamQualityResponse response) {
        // Kept so later clients responses can rebuild the dropdowns from it.
        this.streamQuality = response;
        this.refreshSpinners();

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = this.getContext();
        // Each label comes from a string resource, and the policy listener maps a picked label
        // back to its policy through this map.
        HashMap policies = new HashMap<>();
        policies.put(context.getString(ru.telvolin.mivivia.R.string.policy_max_speed_name), QualityPolicy.MAX_SPEED);
        policies.put(context.getString(ru.telvolin.mivivia.R.string.policy_max_quality_name), QualityPolicy.MAX_QUALITY);
        policies.put(context.getString(ru.telvolin.mivivia.R.string.policy_manual_name), QualityPolicy.MANUAL);

        this.policyValues = policies;
        // The progress image's drawable must be an AnimatedVectorDrawable, or the cast below
        // throws ClassCastException.
        ImageView reconnectProgressBar = (ImageView) this.requireView().findViewById(ru.telvolin.mivivia.R.id.reconnectProgressBar);
        ((AnimatedVectorDrawable) reconnectProgressBar.getDrawable()).start();
        View loaderScreen = this.requireView().findViewById(ru.telvolin.mivivia.R.id.loader_screen);
        // The loader covers the settings until refreshSpinners hides it.
        loaderScreen.setVisibility(View.VISIBLE);
        this.requireView().invalidate();
        // Posted after the map and loader are ready; the replies arrive through the two subscriber
        // methods.
        EventBus.getDefault().post(new QualityPolicyRequest());
        EventBus.getDefault().post(new StreamClientsRequest());
    }

    public GraphicsSettingsFragment() {
        // Listener types: 1 handles quality, 2 falls to the resolution branch, and 0 handles frame
        // rate.
        this.qualityListener = new SettingSpinnerListener(1);
        this.resolutionListener = new SettingSpinnerListener(2);
        this.fpsListener = new SettingSpinnerListener(0);
        this.controlsEnabled = false;
    }
}
