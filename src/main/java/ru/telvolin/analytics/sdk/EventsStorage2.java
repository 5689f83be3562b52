package ru.telvolin.analytics.sdk;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Suspend-style storage for emitter events. Each call takes a Continuation and may return before
 * the result is ready.
 */
public interface EventsStorage2 {
    @Nullable
    Object countEvents(@NotNull Continuation<? super Integer> continuation);

    @Nullable
    Object deleteAllEvents(@NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object deleteEventsByIds(@NotNull ArrayList arrayList, @NotNull Continuation continuation);

    @Nullable
    Object insertEvents(@NotNull List<EmitterEvent> list, @NotNull Continuation<? super Unit> continuation);

    /**
     * The int argument selects how many events or which page to load. Its exact meaning is set by
     * the implementation.
     */
    @Nullable
    Object loadEventsPage(int i, @NotNull Continuation<? super List<EmitterEvent>> continuation);

    /**
     * Stream of changes to the stored events, for reacting without polling.
     */
    @NotNull
    kotlinx.coroutines.flow.Flow observeEvents();

    @Nullable
    Object updateEvent(@NotNull EmitterEvent emitterEvent, int i, @NotNull Continuation<? super Unit> continuation);
}
