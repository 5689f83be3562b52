/*
 * Routes gamepad states to the current consumer. That is the frontend consumer when one is set,
 * otherwise a core consumer created on first use that forwards reports. The constructor starts a
 * single-thread scheduler that every 10 ms replays each state in lastStates to the current
 * consumer, but only if that consumer asks for periodic state. sendState instead hands a fresh
 * copy straight to consumers that do not ask for it. sendInitialStateIfNecessary sends an empty
 * state once for each width value it sees.
 */
package ru.telvolin.remoteplay.input;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class AbstractGamepadHandler {

    /**
     * Axis slot numbers 0–3, two per stick, horizontal before vertical.
     */
    public static final int LEFT_STICK_HORIZONTAL_AXIS = 0;
    public static final int LEFT_STICK_VERTICAL_AXIS = 1;
    public static final int RIGHT_STICK_HORIZONTAL_AXIS = 2;
    public static final int RIGHT_STICK_VERTICAL_AXIS = 3;

    /**
     * Button slot numbers 0–17, named by where each button sits on the pad.
     */
    public static final int BOTTOM_BUTTON_RIGHT_CLUSTER = 0;
    public static final int RIGHT_BUTTON_RIGHT_CLUSTER = 1;
    public static final int LEFT_BUTTON_RIGHT_CLUSTER = 2;
    public static final int TOP_BUTTON_RIGHT_CLUSTER = 3;
    public static final int TOP_LEFT_FRONT_BUTTON = 4;
    public static final int TOP_RIGHT_FRONT_BUTTON = 5;
    public static final int BOTTOM_LEFT_FRONT_BUTTON = 6;
    public static final int BOTTOM_RIGHT_FRONT_BUTTON = 7;
    public static final int LEFT_BUTTON_CENTER_CLUSTER = 8;
    public static final int RIGHT_BUTTON_CENTER_CLUSTER = 9;
    public static final int LEFT_STICK_BUTTON = 10;
    public static final int RIGHT_STICK_BUTTON = 11;
    public static final int TOP_BUTTON_LEFT_CLUSTER = 12;
    public static final int BOTTOM_BUTTON_LEFT_CLUSTER = 13;
    public static final int LEFT_BUTTON_LEFT_CLUSTER = 14;
    public static final int RIGHT_BUTTON_LEFT_CLUSTER = 15;
    public static final int CENTER_BUTTON_CENTER_CLUSTER = 16;
    public static final int PS_TOUCHPAD_BUTTON = 17;

    protected HardwareGamepadConsumer frontendConsumer;
    protected HardwareGamepadConsumer coreConsumer;

    /**
     * One thread runs every periodic replay, so replays never overlap; GamepadService.deinit shuts
     * it down.
     */
    protected final ScheduledExecutorService periodicStateSender = Executors.newSingleThreadScheduledExecutor();
    /**
     * Keyed by width. The scheduler thread walks this map on each tick, and here it is only read.
     */
    protected final Map<Integer, GamepadState> lastStates = new HashMap<>();
    /**
     * One flag per width, created as true the first time that width is looked up.
     */
    private final Map<Integer, AtomicBoolean> needInitialStateMap = new HashMap<>();

    public AbstractGamepadHandler() {
        // Initial delay 0, so the first replay tick runs at once, then one every 10 ms.
        periodicStateSender.scheduleAtFixedRate(this::sendPeriodicState, 0, 10, TimeUnit.MILLISECONDS);
    }

    private void sendPeriodicState() {
        HardwareGamepadConsumer consumer = getCurrentConsumer();
        if (consumer == null) return;
        // Consumers that return false here get no replays and receive states only through
        // sendState.
        if (consumer.needPeriodicState()) {
            lastStates.entrySet().forEach(gamepadStateEntry -> consumer.consumeState(gamepadStateEntry.getValue(), gamepadStateEntry.getKey()));
        }
    }

    /**
     * Creates the core consumer on the first call, with isPs false, so the result is never null.
     * Setting a frontend consumer overrides it until the frontend consumer is cleared to null.
     */
    private HardwareGamepadConsumer getCurrentConsumer() {
        if(coreConsumer == null) {
            coreConsumer = new GamepadSenderConsumer(false);
        }
        if (frontendConsumer != null) {
            return frontendConsumer;
        } else {
            return coreConsumer;
        }
    }

    /**
     * Returns the consumer's own result when it delivers right away. Returns true without sending
     * when the consumer relies on periodic replay instead. The consumer gets a copy, so it never
     * holds the caller's instance.
     */
    protected boolean sendState(GamepadState state, int width) {

        Log.i("APP#MTS#MIVIVIA#LOGS", state.toString());

        HardwareGamepadConsumer consumer = getCurrentConsumer();
        if (consumer == null) return false;
        if (!consumer.needPeriodicState()) {
            return consumer.consumeState(
                    new GamepadState(state),
                    width
            ); //идеально было бы в базе выпилить копирование, но тогда возьмется да и отдаст одну и ту же ссылку
        }
        return true;
    }

    /**
     * compareAndSet flips the flag from true to false, so only the first call per width sends. For
     * example, calls with width 1, then 1, then 2 send an empty state on the first and third calls
     * only.
     */
    protected void sendInitialStateIfNecessary(int width) {
        boolean needSend = needInitialStateMap
                .computeIfAbsent(width, w -> new AtomicBoolean(true))
                .compareAndSet(true, false);
        if (needSend) {
            sendEmptyGamepadState(width);
        }
    }

    protected void sendEmptyGamepadState(int width) {
        sendState(GamepadState.getEmpty(), width);
    }

    /** Subclasses that read hardware input override these; the base handles nothing. */
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) { return false; }

    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) { return false; }

    public boolean dispatchMotionEvent(android.view.MotionEvent event) { return false; }

    public void switchMode(ru.telvolin.remoteplay.input.model.GamepadMode newMode) { }

    /**
     * Passing null falls back to the core consumer on the next send or replay.
     */
    public void setFrontendConsumer(HardwareGamepadConsumer consumer) {
        this.frontendConsumer = consumer;
    }

}
