package ru.telvolin.analytics.sdk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import failures.FailureFactory;
import intrinsics.SuspendMarker;
import results.ResultCompanion;
import results.ResultHolder;

/**
 * Small JSON-like serializer plus a helper that skips batch actions for empty lists.
 */
public final class JsonConverter {
	@Nullable
	public static final Object invokeIfNotEmpty(@NotNull ArrayList arrayList, @NotNull Emitter.BatchAction action, @NotNull Emitter.BatchContinuation continuation) {
		// Empty batches skip the action entirely and return Unit without suspending.
		if (!arrayList.isEmpty()) {
			Object result = action.invoke(arrayList, continuation);
			// Passes the suspension marker through so the caller suspends; any other result
			// becomes Unit.
			return result == SuspendMarker.COROUTINE_SUSPENDED ? result : Unit.a;
		}
		return Unit.a;
	}

	@NotNull
	public static final String toJsonString(@Nullable Object obj) {
		try {
			ResultCompanion companion = ResultHolder.companion;
			if (obj instanceof List) {
				Iterable iterable = (Iterable) obj;
				ArrayList elements = new ArrayList(kotlin.collections.t_2.j(iterable, 10));
				Iterator it = iterable.iterator();
				while (it.hasNext()) {
					elements.add(toJsonString(it.next()));
				}
				return CollectionsKt.D(elements, null, "[", "]", null, 57);
			}
			if (obj instanceof Map) {
				Map map = (Map) obj;
				ArrayList members = new ArrayList(map.size());
				for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
					Object key = entry.getKey();
					String jsonString = toJsonString(entry.getValue());
					// Keys and string values are quoted without escaping, so embedded quotes pass
					// through unchanged.
					members.add("\"" + key + "\":" + jsonString + "");
				}
				return CollectionsKt.D(members, null, "{", "}", null, 57);
			}
			if (!(obj instanceof String)) {
				if (!(obj instanceof Number)) {
					if (!(obj instanceof Boolean)) {
						// Unknown types, including null, are quoted via string concatenation, e.g.
						// null becomes "null" in quotes.
						return "\"" + obj + "\"";
					}
				}
				return obj.toString();
			}
			return "\"" + obj + "\"";
		} catch (Throwable error) {
			ResultCompanion companion = ResultHolder.companion;
			FailureFactory.create(error);
			// On any failure returns a plain message instead of throwing.
			return obj + " not convert to String";
		}
	}
}
