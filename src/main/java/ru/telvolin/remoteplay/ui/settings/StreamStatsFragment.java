/*
 * Shows the quality monitor's text in one field and uses EventBus as a request-and-reply channel.
 * onResume subscribes and then asks for a report, and onPause unsubscribes, so reports only land
 * while the pane is resumed. The view binding lives from onCreateView to onDestroyView, and the
 * subscriber checks it before writing.
 */
package ru.telvolin.remoteplay.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.telvolin.remoteplay.databinding.FragmentStreamStatsBinding;
import ru.telvolin.remoteplay.network.qualitycontrol.model.QualityMonitorReport;
import ru.telvolin.remoteplay.network.qualitycontrol.model.QualityMonitorRequest;

/**
 * The stream stats pane: shows the quality monitor's display report, asked for on resume and
 * refreshed each time the monitor posts a new one.
 */
public class StreamStatsFragment extends Fragment {
    private FragmentStreamStatsBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentStreamStatsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering comes before the request, so a reply posted straight back is not lost to an
        // unsubscribed fragment.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new QualityMonitorRequest());
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding frees the view tree while the fragment itself lives on.
        binding = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQualityMonitorReport(QualityMonitorReport report) {
        // The null check keeps a late report from reaching a view that onDestroyView has released.
        if (binding != null) binding.statsField.setText(report.getValue());
    }
}
