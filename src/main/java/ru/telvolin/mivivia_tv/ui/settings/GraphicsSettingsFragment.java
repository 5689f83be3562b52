/*
 * Shows the stream's quality settings as four dropdowns and posts a change message for each user
 * pick. Opening the view shows a loader and posts requests for stream quality and for the client
 * list. The quality response is kept as lastResponse, the client response sets whether this client
 * controls the stream, and either one triggers a full re-render. renderState rebuilds every
 * spinner from lastResponse with its listener detached, then hides the loader. updateUiForPolicy
 * then shows the manual controls only under the MANUAL policy and dims everything when this client
 * is not controlling.
 */
package ru.telvolin.mivivia_tv.ui.settings;

import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.telvolin.mivivia_tv.R;
import ru.telvolin.remoteplay.network.qualitycontrol.model.ChangeFpsMessage;
import ru.telvolin.remoteplay.network.qualitycontrol.model.ChangeQualityPolicyMessage;
import ru.telvolin.remoteplay.network.qualitycontrol.model.ChangeQualityValueMessage;
import ru.telvolin.remoteplay.network.qualitycontrol.model.ChangeResolutionMessage;
import quality.QualityPolicy;
import quality.QualityValue;
import ru.telvolin.remoteplay.network.qualitycontrol.model.StreamQualityRequest;
import ru.telvolin.remoteplay.network.qualitycontrol.model.StreamQualityResponse;
import ru.telvolin.remoteplay.network.transfercontrol.model.StreamClientsListResponse;
import ru.telvolin.remoteplay.network.transfercontrol.model.StreamClientsRequest;
import ru.telvolin.remoteplay.ui.settings.SettingHelpers;

public class GraphicsSettingsFragment extends Fragment {
    /**
     * Maps each policy caption to its policy. Its iteration order fixes both the policy list and
     * the selection index in renderState, so keys and values must come from this same map.
     */
    private Map<String, QualityPolicy> qualityPolicyByName;
    /**
     * Latest quality response. It is null until the first one arrives, and renderState draws
     * nothing while it is null.
     */
    private StreamQualityResponse lastResponse;

    /**
     * Listener instances are held in fields so that renderState can detach and reattach the same
     * objects on each render.
     */
    private final QualityPolicySelectedHandler qualityPolicySelectedHandler = new QualityPolicySelectedHandler();
    private final QualityValueSelectedHandler qualityValueSelectedHandler = new QualityValueSelectedHandler();
    private final ResolutionSelectedHandler resolutionSelectedHandler = new ResolutionSelectedHandler();
    private final FpsSelectedHandler fpsSelectedHandler = new FpsSelectedHandler();

    /**
     * Stays false until a client list response says otherwise, so the spinners start disabled and
     * dimmed.
     */
    private boolean isControlling = false;

    public static GraphicsSettingsFragment newInstance() {
        return new GraphicsSettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events can arrive while no view
        // exists. renderState then draws nothing until a view exists again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_graphics_settings, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        qualityPolicyByName = SettingHelpers.getQualityPolicyByCaption(getContext());

        ImageView animImg = requireView().findViewById(R.id.progressBar);
        // The loader image's drawable is cast to AnimatedVectorDrawable and started. Any other
        // drawable type would throw ClassCastException here.
        AnimatedVectorDrawable drw = (AnimatedVectorDrawable)animImg.getDrawable();
        drw.start();

        requestData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. After this, no response reaches the fragment.
        EventBus.getDefault().unregister(this);
    }

    private void requestData() {
        // The loader stays visible until renderState has both a quality response and a view, and
        // then hides it.
        requireView().findViewById(R.id.loader_screen).setVisibility(View.VISIBLE);
        requireView().invalidate();
        // The two requests are independent, and their responses may arrive in either order. Each
        // handler stores its own part and re-renders.
        EventBus.getDefault().post(new StreamQualityRequest());
        EventBus.getDefault().post(new StreamClientsRequest());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStreamQualityResponse(StreamQualityResponse res) {
        this.lastResponse = res;
        renderState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStreamClientsResponse(StreamClientsListResponse res) {
        // A client list response that arrives before any quality response only stores the flag,
        // because renderState returns early without lastResponse.
        isControlling = res.isCurrentClientControlling();
        renderState();
    }

    private void renderState() {
        // Events keep arriving while no view exists, because registration spans onCreate to
        // onDestroy. Returning here keeps requireView from throwing, and the next onViewCreated
        // requests fresh data.
        if(lastResponse == null || getView() == null) {
            return;
        }

        Spinner qualityPolicy = requireView().findViewById(R.id.quality_policy_dropdown);
        Spinner resolution = requireView().findViewById(R.id.resolution_dropdown);
        Spinner qualityValue = requireView().findViewById(R.id.quality_value_dropdown);
        Spinner fps = requireView().findViewById(R.id.fps_dropdown);

        // Enabled state follows control. updateUiForPolicy also dims these same spinners through
        // alpha.
        qualityPolicy.setEnabled(isControlling);
        resolution.setEnabled(isControlling);
        qualityValue.setEnabled(isControlling);
        fps.setEnabled(isControlling);

        // Each render reapplies the focus change to all four spinners.
        avoidSpinnerDropdownFocus(qualityPolicy);
        avoidSpinnerDropdownFocus(resolution);
        avoidSpinnerDropdownFocus(qualityValue);
        avoidSpinnerDropdownFocus(fps);

        // Detach listeners so that refilling the spinners does not send change messages
        qualityPolicy.setOnItemSelectedListener(null);
        resolution.setOnItemSelectedListener(null);
        qualityValue.setOnItemSelectedListener(null);
        fps.setOnItemSelectedListener(null);

        // The adapter lists captions in map key order, and the selection is the policy's place in
        // the same map order, so the shown caption is the current policy's (and the selection
        // callback posts the policy in force, not another one).
        qualityPolicy.setAdapter(new ArrayAdapter<>(getContext(), R.layout.settings_spinner_item, R.id.item_value, new ArrayList<>(qualityPolicyByName.keySet())));
        qualityPolicy.setSelection(new ArrayList<>(qualityPolicyByName.values()).indexOf(lastResponse.getPolicy()), false);
        qualityPolicy.setOnItemSelectedListener(qualityPolicySelectedHandler);

        // Resolutions are shown as width x height in the order of getPossibleResolutions; for
        // example, 1920 and 1080 give "1920x1080". The current resolution is found with indexOf,
        // so it must equal an element of that list.
        resolution.setAdapter(new ArrayAdapter<>(getContext(), R.layout.settings_spinner_item, R.id.item_value, lastResponse.getPossibleResolutions().stream().map(r -> r.width + "x" + r.height).collect(Collectors.toList())));
        resolution.setSelection(lastResponse.getPossibleResolutions().indexOf(lastResponse.getResolution()), false);
        resolution.setOnItemSelectedListener((resolutionSelectedHandler));

        // Captions come from SettingHelpers, but the selection index comes from the declaration
        // order of QualityValue.values(). The handler turns the caption back with
        // QualityValue.valueOf, so each caption must be a constant name, listed in declaration
        // order.
        qualityValue.setAdapter(new ArrayAdapter<>(getContext(), R.layout.settings_spinner_item, R.id.item_value, SettingHelpers.getQualityValues()));
        qualityValue.setSelection(Arrays.asList(QualityValue.values()).indexOf(lastResponse.getCurrentQuality()), false);
        qualityValue.setOnItemSelectedListener(qualityValueSelectedHandler);

        // Values are sorted before they become strings, so 30, 60, 120 stay in numeric order
        // rather than the string order "120", "30", "60". The target is matched by its toString,
        // so it must be formatted like the list entries.
        var fpsList = lastResponse.getPossibleFps().stream().sorted().map(Object::toString).collect(Collectors.toList());
        fps.setAdapter(new ArrayAdapter<>(getContext(), R.layout.settings_spinner_item, R.id.item_value, fpsList));
        fps.setSelection(fpsList.indexOf(lastResponse.getTargetFps().toString()), false);
        fps.setOnItemSelectedListener(fpsSelectedHandler);

        // Hidden only after all four spinners are filled.
        requireView().findViewById(R.id.loader_screen).setVisibility(View.INVISIBLE);

        var activePolicy = lastResponse.getPolicy();
        updateUiForPolicy(activePolicy);
    }

    /**
     * Also called by the policy handler right after a pick, so the controls change before any new
     * response arrives.
     */
    private void updateUiForPolicy(QualityPolicy newPolicy) {
        // The resolution, quality and fps dropdowns with their labels, which are the controls that
        // apply only under MANUAL.
        int[] elements = new int[] {
                R.id.resolution_dropdown,
                R.id.resolution_label,
                R.id.quality_value_dropdown,
                R.id.quality_value_label,
                R.id.fps_dropdown,
                R.id.fps_label
        };

        var settings = new ArrayList<View>();
        for(int e : elements) {
            settings.add(requireView().findViewById(e));
        }

        TextView policyDescription = requireView().findViewById(R.id.quality_policy_description);
        TextView policyLabel = requireView().findViewById(R.id.quality_policy_label);
        Spinner policySpinner = requireView().findViewById(R.id.quality_policy_dropdown);

        if(newPolicy == QualityPolicy.MANUAL) {
            settings.forEach(v -> v.setVisibility(View.VISIBLE));
            policyDescription.setVisibility(View.GONE);
        } else {
            // INVISIBLE rather than GONE keeps the space of the hidden controls, so the layout
            // does not shift when the policy changes.
            settings.forEach(v -> v.setVisibility(View.INVISIBLE));
            policyDescription.setVisibility(View.VISIBLE);
            // Any policy other than MANUAL and MAX_QUALITY shows the max speed hint.
            if(newPolicy == QualityPolicy.MAX_QUALITY) {
                policyDescription.setText(ru.telvolin.remoteplay.R.string.settings_max_quality_hint);
            } else {
                policyDescription.setText(ru.telvolin.remoteplay.R.string.settings_max_speed_hint);
            }
        }

        // Dims to 40% when this client does not control the stream. The alpha is applied whether
        // the views are shown or hidden.
        float opacity = isControlling ? 1f : 0.4f;
        settings.forEach(v -> v.setAlpha(opacity));
        policyDescription.setAlpha(opacity);
        policyLabel.setAlpha(opacity);
        policySpinner.setAlpha(opacity);

        requireView().invalidate();
    }

    private class QualityPolicySelectedHandler implements Spinner.OnItemSelectedListener {


        public QualityPolicySelectedHandler() {
        }

        public void onItemSelected(AdapterView<?> parent, android.view.View view,
                                   int pos, long id) {
            Object itemAtPosition = parent.getItemAtPosition(pos);
            if(itemAtPosition instanceof String) {
                String qualityPolicyString = (String)itemAtPosition;
                // The caption is mapped back through the same map that filled the adapter. The
                // chosen policy is posted, and the view is then redrawn for it locally.
                var policy = qualityPolicyByName.get(qualityPolicyString);
                EventBus.getDefault().post(new ChangeQualityPolicyMessage(policy));

                updateUiForPolicy(policy);
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    private static class QualityValueSelectedHandler implements Spinner.OnItemSelectedListener {

        public void onItemSelected(AdapterView<?> parent, android.view.View view,
                                   int pos, long id) {
            Object itemAtPosition = parent.getItemAtPosition(pos);
            if(itemAtPosition instanceof String) {
                // valueOf throws IllegalArgumentException for a caption that is not a constant
                // name.
                QualityValue qualityValueString = QualityValue.valueOf((String)itemAtPosition);
                EventBus.getDefault().post(new ChangeQualityValueMessage(qualityValueString));
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    private static class ResolutionSelectedHandler implements Spinner.OnItemSelectedListener {

        public ResolutionSelectedHandler() {
        }

        public void onItemSelected(AdapterView<?> parent, android.view.View view,
                                   int pos, long id) {
            // Posts the list position, not the size, so the receiver must read it against the same
            // getPossibleResolutions order that built the list.
            EventBus.getDefault().post(new ChangeResolutionMessage(pos));
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    private static class FpsSelectedHandler implements Spinner.OnItemSelectedListener {

        public FpsSelectedHandler() {
        }

        public void onItemSelected(AdapterView<?> parent, android.view.View view,
                                   int pos, long id) {
            Object itemAtPosition = parent.getItemAtPosition(pos);
            if(itemAtPosition instanceof String) {
                // Parses the caption that renderState built from the possible fps values. A
                // caption that is not a number would throw NumberFormatException.
                float fps = Float.valueOf((String)itemAtPosition);
                EventBus.getDefault().post(new ChangeFpsMessage(fps));
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Makes the spinner's inner dropdown PopupWindow non-focusable by reading Spinner's private
     * mPopup, then ListPopupWindow's private mPopup, through reflection, as the gamepad mode
     * screen does. Other popup types are left alone, and lookup failures only print the stack
     * trace.
     */
    public static void avoidSpinnerDropdownFocus(Spinner spinner) {
        try {
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);

            // Get private mPopup member variable and try cast to ListPopupWindow
            Object popupWindow = popup.get(spinner);
            if(popupWindow instanceof ListPopupWindow) {
                Field popUpField = ListPopupWindow.class.getDeclaredField("mPopup");
                popUpField.setAccessible(true);
                Object mPopUp = popUpField.get((ListPopupWindow) popupWindow);
                if(mPopUp instanceof PopupWindow) {
                    ((PopupWindow) mPopUp).setFocusable(false);
                }
            }


        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
