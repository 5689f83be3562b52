/*
 * Each run posts a new StatsOpenRequest on the default EventBus; whoever schedules this runnable
 * decides the hold timing.
 */
package ru.telvolin.remoteplay.input;

import org.greenrobot.eventbus.EventBus;

import ru.telvolin.remoteplay.input.event.StatsOpenRequest;

/** The action of GamepadInputMapper's Select hold: Select held past its delay opens the stream stats. */
final class TriggerRepeatAction implements Runnable {
    @Override
    public void run() {
        EventBus.getDefault().post(new StatsOpenRequest());
    }
}
