/*
 * Supplies ClockSource time from System.currentTimeMillis, the wall-clock milliseconds since the
 * Unix epoch.
 */
package ru.telvolin.analytics.sdk;

public final class SystemClockTimeProvider implements ClockSource {
	@Override
	public final long getTimeMillis() {
		return System.currentTimeMillis();
	}
}
