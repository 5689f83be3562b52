/*
 * Hosts the in-stream settings screen, which pairs a column of SettingsCategoryView rows with a
 * child container that shows the selected category. Row clicks go through PaneClickListener, and
 * showPane swaps the child fragment, highlights one row and records currentPane. The fragment
 * subscribes to EventBus from onViewCreated until onDestroyView. On start it asks for the local id
 * and the client list; it then shows the id, hides the gamepad row when this client does not
 * control the stream, and navigates away on control-transfer, control-add or gamepad-edit events.
 */
package ru.telvolin.mivivia_tv.phone.ui.stream;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.gamepad2.PaneClickListener;
import app.gamepad2.SettingsPane;
import androidx.navigation.fragment.NavHostFragment;
import ru.telvolin.mivivia_tv.ui.settings.GamepadModeFragment;
import ru.telvolin.mivivia_tv.ui.settings.GraphicsSettingsFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ru.telvolin.mivivia.R;
import ru.telvolin.mivivia_tv.ui.settings.SettingsCategoryView;
import ru.telvolin.remoteplay.ui.settings.StreamStatsFragment;

import ru.telvolin.remoteplay.network.model.IdRequest;
import ru.telvolin.remoteplay.network.model.IdResponse;

import ru.telvolin.remoteplay.network.transfercontrol.model.ControlAddRequest;
import ru.telvolin.remoteplay.network.transfercontrol.model.ControlTransferRequest;
import ru.telvolin.remoteplay.network.transfercontrol.model.StreamClientsRequest;
import ru.telvolin.remoteplay.network.transfercontrol.model.StreamClientsListResponse;

import ru.telvolin.remoteplay.ui.settings.GamepadEditRequest;

public class StreamSettingsFragment extends Fragment {
    public SettingsCategoryView statsPane;
    public SettingsCategoryView graphicsPane;
    public SettingsCategoryView gamepadLayoutPane;
    /**
     * Rows that showPane switches off before lighting the chosen one; this list is empty until
     * onViewCreated fills it.
     */
    public List<SettingsCategoryView> panes = new ArrayList<>();
    /**
     * Stays null until onViewCreated sets it, and showPane unboxes it, so calling showPane earlier
     * throws a NullPointerException.
     */
    public Integer containerId;
    /**
     * Last pane passed to showPane; onClientListResponse reads it to move a spectator off a pane
     * they may not use.
     */
    public SettingsPane currentPane;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, because the Fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_stream_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        containerId = R.id.settingsFragment;

        requireView().findViewById(R.id.close_btn).setOnClickListener(new PaneClickListener(this, 0));
        statsPane = requireView().findViewById(R.id.stats_pane);
        graphicsPane = requireView().findViewById(R.id.graphics_pane);
        gamepadLayoutPane = requireView().findViewById(R.id.gamepad_mode_pane);

        graphicsPane.setOnClickListener(new PaneClickListener(this, 1));
        statsPane.setOnClickListener(new PaneClickListener(this, 2));
        gamepadLayoutPane.setOnClickListener(new PaneClickListener(this, 3));
        // The list is built only after all three rows are found, and showPane below needs it to
        // clear the highlights.
        panes = Arrays.asList(graphicsPane, statsPane, gamepadLayoutPane);

        showPane(SettingsPane.GRAPHICS);

        String versionName = null;
        // If the package name is not found, the error is logged and the version hint keeps its
        // layout text.
        try {
            PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException exception) {
            Log.e(StreamSettingsFragment.class.getName(), "No version name", exception);
        }
        if (versionName != null) {
            ((TextView) requireView().findViewById(R.id.version_hint))
                    .setText(getContext().getString(R.string.version_hint, versionName));
        }

        // Registering before the two posts lets the answers reach onLocalId and
        // onClientListResponse even if they are delivered during the post call.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new IdRequest());

        EventBus.getDefault().post(new StreamClientsRequest());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, events that arrive after the view is gone would call requireView, which
        // throws IllegalStateException once the view is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery is needed because the handler writes to a TextView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocalId(IdResponse response) {
        ((TextView) requireView().findViewById(R.id.local_id_container))
                .setText(getContext().getString(R.string.local_id_hint, response.getLocalId()));
    }

    /**
     * With no threadMode, EventBus uses POSTING, so navigateUp runs on whichever thread posted the
     * request.
     */
    @Subscribe
    public void onControlTransferRequest(ControlTransferRequest controlTransferRequest) {
        NavHostFragment.findNavController(this).navigateUp();
    }

    @Subscribe
    public void onControlAddRequest(ControlAddRequest controlAddRequest) {
        NavHostFragment.findNavController(this).navigateUp();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClientListResponse(StreamClientsListResponse clientList) {
        // Example: a spectator viewing the GAMEPAD_MODE pane is moved to GRAPHICS first, and then
        // the gamepad row is hidden with GONE so the remaining rows close up.
        if (!clientList.isCurrentClientControlling()) {
            if (Arrays.asList(SettingsPane.CONTROL_TRANSFER, SettingsPane.GAMEPAD_MODE).contains(currentPane)) {
                showPane(SettingsPane.GRAPHICS);
            }
            gamepadLayoutPane.setVisibility(View.GONE);
            requireView().findViewById(R.id.spectator_mode_hint).setVisibility(View.VISIBLE);
        } else {
            gamepadLayoutPane.setVisibility(View.VISIBLE);
            // INVISIBLE, unlike GONE above, keeps the hint's space in the layout.
            requireView().findViewById(R.id.spectator_mode_hint).setVisibility(View.INVISIBLE);
        }
        requireView().invalidate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditRequest(GamepadEditRequest request) {
        NavHostFragment.findNavController(this).navigate(R.id.action_imageSettingsFragment_to_virtualGamepadEditFragment, null, null);
    }

    /**
     * The switch runs before any view change, so an unsupported pane throws
     * IllegalArgumentException and leaves the highlights, the child fragment and currentPane
     * untouched.
     */
    public final void showPane(SettingsPane pane) {
        SettingsCategoryView paneLayout;
        Fragment fragment;

        // Panes are matched by their position in SettingsPane.
        switch (pane.ordinal()) {
            // Ordinals 0, 2 and 3 each pick a new fragment and its row; ordinal 1 goes to the
            // default case.
            case 0: {
                fragment = new GraphicsSettingsFragment();
                paneLayout = graphicsPane;
                break;
            }
            case 2: {
                fragment = new StreamStatsFragment();
                // The stats fragment is the only one given an arguments Bundle, and that Bundle is
                // empty.
                fragment.setArguments(new Bundle());
                paneLayout = statsPane;
                break;
            }
            case 3: {
                fragment = new GamepadModeFragment();
                paneLayout = gamepadLayoutPane;
                break;
            }
            default: throw new IllegalArgumentException("Unknown pane");
        }

        // Clearing every row before activating one keeps exactly one row highlighted.
        for (SettingsCategoryView layout : panes) {
            layout.setActive(false);
        }
        paneLayout.setActive(true);

        FragmentManager fragmentManager = getChildFragmentManager();
        int containerViewId = containerId;
        if (containerViewId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        // A replace (the first commit's operation code 2) with reordering allowed, committed asynchronously.
        fragmentManager.beginTransaction().setReorderingAllowed(true).replace(containerViewId, fragment, null).commit();

        // Recorded once the commit is scheduled; the child fragment itself appears only when the
        // asynchronous commit runs.
        currentPane = pane;
    }
}
