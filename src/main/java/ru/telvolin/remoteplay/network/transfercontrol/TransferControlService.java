/*
 * Forwards control requests posted on EventBus to data-channel commands. After init registers this
 * object on the default bus, each request event is handled off the main thread and passed to
 * TransferControlSignalSender, until deinit unregisters it.
 */
package ru.telvolin.remoteplay.network.transfercontrol;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.telvolin.remoteplay.network.transfercontrol.model.ControlAddRequest;
import ru.telvolin.remoteplay.network.transfercontrol.model.ControlTransferRequest;
import ru.telvolin.remoteplay.network.transfercontrol.model.StreamClientsRequest;

public class TransferControlService {
    public void init() {
        // Handlers receive nothing before this runs, and EventBus throws if the same object is
        // registered twice.
        EventBus.getDefault().register(this);
    }

    public void deinit() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * BACKGROUND mode keeps the data-channel send off the main thread. The event's contents are
     * unused.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onStreamClientRequest(StreamClientsRequest cfg) {
        TransferControlSignalSender.sendClientListRequest();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onControlTransferRequest(ControlTransferRequest cfg) {
        // Only the client's id is sent, so a null client here throws NullPointerException.
        TransferControlSignalSender.sendTransferCommand(cfg.getNewControllingClient().getId());
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onControlAddRequest(ControlAddRequest cfg) {
        TransferControlSignalSender.sendInputAddCommand(cfg.getNewControllingClient().getId());
    }
}
