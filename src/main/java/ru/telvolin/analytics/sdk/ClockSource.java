package ru.telvolin.analytics.sdk;

/**
 * Provides the current time.
 */
public interface ClockSource {
    
    /**
     * Returns the current time.
     *
     * @return current time
     */
    long getTimeMillis();
}
