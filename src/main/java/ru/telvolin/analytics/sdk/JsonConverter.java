/*
 * Turns plain Kotlin or Java values into JSON-like text, and runs a suspending action only when a
 * list is not empty. toJsonString recurses through lists and maps, quotes strings and keys through
 * escapeJson, and writes numbers and booleans bare.
 */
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


public final class JsonConverter {
	@Nullable
	public static final Object invokeIfNotEmpty(@NotNull ArrayList arrayList, @NotNull kotlin.jvm.functions.Function2 action, @NotNull kotlin.coroutines.Continuation continuation) {
		// With an empty list the action is never invoked and Unit is returned at once.
		if (!arrayList.isEmpty()) {
			Object result = action.invoke(arrayList, continuation);
			// The suspension marker is passed through so that the caller suspends as well; any
			// other result is replaced with Unit.
			return result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
		}
		return Unit.INSTANCE;
	}

	@NotNull
	public static final String toJsonString(@Nullable Object obj) {
		try {
			kotlin.Result.Companion companion = kotlin.Result.Companion;
			if (obj instanceof List) {
				Iterable iterable = (Iterable) obj;
				ArrayList elements = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
				Iterator it = iterable.iterator();
				while (it.hasNext()) {
					elements.add(toJsonString(it.next()));
				}
				// A limit of -1 means no truncation, so every element is joined. For a list
				// holding 1, the string a"b and null, the result is [1, "a\"b", "null"].
				return CollectionsKt.joinToString(elements, ", ", "[", "]", -1, "...", null);
			}
			if (obj instanceof Map) {
				Map map = (Map) obj;
				ArrayList members = new ArrayList(map.size());
				for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
					Object key = entry.getKey();
					String jsonString = toJsonString(entry.getValue());
					// Keys are quoted with JSON escaping of special characters.
					members.add("\"" + escapeJson(String.valueOf(key)) + "\":" + jsonString + "");
				}
				return CollectionsKt.joinToString(members, ", ", "{", "}", -1, "...", null);
			}
			if (!(obj instanceof String)) {
				if (!(obj instanceof Number)) {
					if (!(obj instanceof Boolean)) {
						// Anything else, including null, is quoted as its String.valueOf text, so
						// null yields the quoted string "null" rather than a JSON null.
						return "\"" + escapeJson(String.valueOf(obj)) + "\"";
					}
				}
				return obj.toString();
			}
			return "\"" + escapeJson((String) obj) + "\"";
		} catch (Throwable error) {
			kotlin.Result.Companion companion = kotlin.Result.Companion;
			kotlin.ResultKt.createFailure(error);
			// If any step throws, the input's text plus a fixed suffix is returned and the error
			// is not passed on.
			return obj + " not convert to String";
		}
	}

	private static String escapeJson(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '"': sb.append("\\\""); break;
				case '\\': sb.append("\\\\"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\t': sb.append("\\t"); break;
				default:
					if (c < 0x20) {
						sb.append(String.format("\\u%04x", (int) c));
					} else {
						sb.append(c);
					}
			}
		}
		return sb.toString();
	}
}
