/*
 * Adds Long.hashCode(value) to accumulator and multiplies the sum, wrapping on int overflow; value
 * 5, accumulator 0 and multiplier 31 give 155.
 */
package ru.telvolin.analytics.sdk;

public final class LongHashCombiner {
	public static int combineHash(long value, int accumulator, int multiplier) {
		return (Long.hashCode(value) + accumulator) * multiplier;
	}
}
