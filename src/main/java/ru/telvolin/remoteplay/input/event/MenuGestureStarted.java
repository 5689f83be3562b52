package ru.telvolin.remoteplay.input.event;

/**
 * Marker event carrying no data; only its type matters.
 * {@link #time} is how long Start was already held when it was posted (0 at the first down); the
 * TV stream screen starts its hold-progress from it.
 */
public class MenuGestureStarted {
    public long time;

    public MenuGestureStarted() {}

    public MenuGestureStarted(long time) { this.time = time; }
}
