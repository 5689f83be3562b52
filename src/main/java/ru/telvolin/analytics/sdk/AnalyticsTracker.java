/*
 * Declares the calls an app uses to record events: by name alone, with one key and value, with
 * Kotlin pairs or a map, or as an Event or Event2 object. It also declares authentication events,
 * setting a location from coordinates or an android Location, and a start call.
 */
package ru.telvolin.analytics.sdk;

import android.location.Location;

import java.util.Map;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.telvolin.analytics.sdk.publicapi.event.Event;
import ru.telvolin.analytics.sdk.publicapi.event2.Event2;

public interface AnalyticsTracker {

    void sendAuthenticationEvent(@NotNull String event, @Nullable String userId);

    void track(@NotNull String event);

    void track(@NotNull String event, @NotNull String key, @Nullable Object value);

    void track(@NotNull String event, @NotNull Pair<String, ? extends Object>... data);

    void track(@NotNull String event, @NotNull Map<String, ? extends Object> data);

    void track(@NotNull Event event);

    void track(@NotNull Event2 event);

    void setLocation(@Nullable Double lon, @Nullable Double lat);

    void setLocation(@Nullable Location location);

    void start();
}
