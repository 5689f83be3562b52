/*
 * Key handler whose start-press callback posts a new StartPressEvent on the default EventBus.
 */
package ru.telvolin.remoteplay.input;

import pf.StartPressEvent;

import org.greenrobot.eventbus.EventBus;

import t5.BaseKeyHandler;

public final class StartPressHandler extends BaseKeyHandler {
    public StartPressHandler() {
    }

    @Override
    public final void onPressStart() {
        EventBus.getDefault().post(new StartPressEvent());
    }
}
