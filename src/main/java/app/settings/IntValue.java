/*
 * Holds one immutable int as a Value, and asString gives its decimal text, so 42 becomes "42". A
 * static descriptor accompanies the type.
 */
package app.settings;

import versions.ValueVersion;

import stability.Stability;

public final class IntValue extends Value {
	public static final ValueDescriptor descriptor = new ValueDescriptor(ValueVersion.V_2, null, Stability.STABLE);

	public final int value;

	public IntValue(int value) {
		this.value = value;
	}

	@Override
	public String asString() {
		return String.valueOf(value);
	}
	
}
