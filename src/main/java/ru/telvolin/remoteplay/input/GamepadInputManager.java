/*
 * Routes each device's gamepad states to one consumer: the frontend consumer when one is set,
 * otherwise the core JsonGamepadConsumer, which is created on first use. dispatchState sends a
 * copy of the state unless that consumer reports itself blocked. Replacing either consumer cancels
 * the previous poll task. When the new active consumer is blocked, a repeating ActionTask then
 * starts on a single-thread scheduler.
 */
package ru.telvolin.remoteplay.input;

import app.mivivia.coroutines.ActionTask;

import android.util.Log;

import java.util.HashMap;
import java.util.Optional;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GamepadInputManager {
    public GamepadConsumer frontendConsumer;
    public JsonGamepadConsumer coreConsumer;

    public final ScheduledExecutorService scheduler;
    public final HashMap<Integer, GamepadState> pendingStates = new HashMap<Integer, GamepadState>();
    public final HashMap<Integer, AtomicBoolean> sendGates = new HashMap<Integer, AtomicBoolean>();
    public ScheduledFuture pollTask;

    public GamepadInputManager() {
        scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    public final void sendPendingState(int deviceId) {
        // The gate is fetched or created for each device; only when compareAndSet turns a true
        // gate false is the neutral state from createDefault sent, so it goes out once until the
        // gate is set true again.
        if (sendGates.computeIfAbsent(deviceId, new ag.EnumMapper(8)).compareAndSet(true, false)) {
            dispatchState(GamepadState.createDefault(), deviceId);
        }
    }

    public final boolean dispatchState(final GamepadState state, final int deviceId) {
        Log.i("APP#ACME#GAMESTREAM#LOGS", state.toString());
        final GamepadConsumer consumer = this.activeConsumer();
        if (consumer == null) {
            return false;
        }

        if (!consumer.isBlocked()) {
            // The copy constructor builds new axes and buttons lists, so the consumer cannot
            // change the caller's state.
            final GamepadState copy = new GamepadState(state);
            return consumer.sendState(copy, deviceId);
        }
        // A blocked consumer drops the state, yet the call still reports true.
        return true;
    }

    public final GamepadConsumer activeConsumer() {
        if (this.coreConsumer == null) {
            this.coreConsumer = new JsonGamepadConsumer(false);
        }
        return Optional.ofNullable(frontendConsumer).orElse(coreConsumer);
    }

    public final void setCoreConsumer(JsonGamepadConsumer consumer) {
        coreConsumer = consumer;
        if (pollTask != null) {
            pollTask.cancel(false);
        }
        if (activeConsumer().isBlocked()) {
            // cancel(false) above lets a poll that is already running finish; the new task first
            // runs after 100 ms, then 30 ms after each run ends.
            pollTask = scheduler.scheduleWithFixedDelay(new ActionTask(29, this), 100, 30, TimeUnit.MILLISECONDS);
        }
        Log.i("b", "setCoreConsumer: " + JsonGamepadConsumer.class.getSimpleName());
    }

    public final void setFrontendConsumer(GamepadConsumer consumer) {
        frontendConsumer = consumer;
        if (pollTask != null) {
            pollTask.cancel(false);
        }
        if (activeConsumer().isBlocked()) {
            pollTask = scheduler.scheduleWithFixedDelay(new ActionTask(29, this), 100, 30, TimeUnit.MILLISECONDS);
        }
        if (consumer != null) {
            Log.i("b", "setFrontendConsumer: " + consumer.getClass().getSimpleName());
        }
    }
}
