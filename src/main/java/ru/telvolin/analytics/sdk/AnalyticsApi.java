package ru.telvolin.analytics.sdk;

import android.location.Location;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Suspending entry points take a continuation and may return a suspension marker instead of a
 * result, so callers must treat the Object return as opaque.
 */
public interface AnalyticsApi {

    @Nullable
    String getSessionId();

    @Nullable
    Object updateCoordinates(@Nullable Double latitude, @Nullable Double longitude, @NotNull kotlin.coroutines.Continuation<? super Unit> continuation);

    @Nullable
    Object updateLocation(@Nullable Location location, @NotNull kotlin.coroutines.Continuation<? super Unit> continuation);

    @Nullable
    Object setForeground(boolean foreground, @NotNull kotlin.coroutines.Continuation<? super InternalEvent> continuation);

    @Nullable
    Object sendSessionEvent(@NotNull CheckNewInstallationContinuation continuation);

    @Nullable
    Object sendEventBatch(@NotNull InstallReferrerContinuation continuation);

    @Nullable
    Object sendTrackerEvent(@NotNull TrackerEvent event);

}
