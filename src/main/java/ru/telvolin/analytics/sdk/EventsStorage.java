package ru.telvolin.analytics.sdk;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import continuations.CoroutineContinuation;
import flows.MonitorFlow;

/**
 * Suspend-style event store; every method takes a continuation and may return the suspension
 * marker.
 */
public interface EventsStorage {
	@NotNull
	MonitorFlow getEventsFlow();

	@Nullable
	Object saveEvents(@NotNull ArrayList arrayList, @NotNull CoroutineContinuation continuation);

	@Nullable
	Object saveEventList(@NotNull List list, @NotNull CoroutineContinuation continuation);

	@Nullable
	Object clearEvents(@NotNull CoroutineContinuation<? super Unit> continuation);

	@Nullable
	Object updateEventStatus(@NotNull EmitterEvent emitterEvent, int status, @NotNull CoroutineContinuation<? super Unit> continuation);

	@Nullable
	Object deleteEvents(@NotNull ArrayList arrayList, @NotNull CoroutineContinuation continuation);

	@Nullable
	Object countEvents(@NotNull CoroutineContinuation<? super Integer> continuation);

	@Nullable
	Object getAllEvents(@NotNull CoroutineContinuation<? super List<EmitterEvent>> continuation);
}
