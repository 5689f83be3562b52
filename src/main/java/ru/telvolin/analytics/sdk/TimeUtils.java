package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.Nullable;

public final class TimeUtils {
    public static long combineToMillis(long seconds, long millis) {
        return (seconds * 1000) + millis;
    }

    // Doubles the previous delay and adds random jitter of up to that amount, capped by maxDelay.
    public static final long calculateDelay(@Nullable Long previousDelay, long defaultDelay, long maxDelay) {
        if (previousDelay != null) {
            long absoluteValue = Math.abs(previousDelay.longValue()) * 2;
            defaultDelay = absoluteValue + kotlin.ranges.RangesKt.random(new kotlin.ranges.LongRange(0L, absoluteValue), kotlin.random.Random.Default);
        }
        return Math.min(defaultDelay, maxDelay);
    }
}
