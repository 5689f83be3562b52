/*
 * Builds a lookup from short certificate names to raw resource ids in R.raw.
 */
package ru.telvolin.analytics.sdk;

import java.util.HashMap;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class CertificateMapProvider implements ConfigMarker {
	@NotNull
	public static HashMap<String, Integer> createCertificateMap() {
		// Each call creates a new mutable HashMap, so a caller can change its copy without
		// affecting other callers.
		return kotlin.collections.MapsKt.hashMapOf(new Pair[]{new Pair("winCA", Integer.valueOf(R.raw.winca)), new Pair("mtsRoot", Integer.valueOf(R.raw.class2root)), new Pair("gosu", Integer.valueOf(R.raw.gosu)),
				new Pair("tls", Integer.valueOf(R.raw.tls_external))});
	}
}
