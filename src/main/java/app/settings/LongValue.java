/*
 * Holds one immutable long as a Value, and asString gives its decimal text, such as "-7". A static
 * descriptor accompanies the type.
 */
package app.settings;

import versions.ValueVersion;

import stability.Stability;

public final class LongValue extends Value {
	public static final ValueDescriptor descriptor = new ValueDescriptor(ValueVersion.V_1, null, Stability.STABLE);
	
	public final long value;
	
	public LongValue(long value) {
		this.value = value;
	}

	@Override
	public String asString() {
		return String.valueOf(value);
	}
}
