package ru.telvolin.analytics.sdk;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Suspend-style event store; every method takes a continuation and may return the suspension
 * marker.
 */
public interface EventsStorage {
	@NotNull
	Flow getEventsFlow();

	@Nullable
	Object saveEvents(@NotNull ArrayList arrayList, @NotNull Continuation continuation);

	@Nullable
	Object saveEventList(@NotNull List list, @NotNull Continuation continuation);

	@Nullable
	Object clearEvents(@NotNull Continuation<? super Unit> continuation);

	@Nullable
	Object updateEventStatus(@NotNull EmitterEvent emitterEvent, int status, @NotNull Continuation<? super Unit> continuation);

	@Nullable
	Object deleteEvents(@NotNull ArrayList arrayList, @NotNull Continuation continuation);

	@Nullable
	Object countEvents(@NotNull Continuation<? super Integer> continuation);

	@Nullable
	Object getAllEvents(@NotNull Continuation<? super List<EmitterEvent>> continuation);
}
