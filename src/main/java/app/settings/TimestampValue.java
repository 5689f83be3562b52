/*
 * Holds one immutable long as a Value, and asString renders it as plain decimal digits with no
 * date formatting. A static descriptor accompanies the type.
 */
package app.settings;

import versions.ValueVersion;

import stability.Stability;

public final class TimestampValue extends Value {
	public static final ValueDescriptor descriptor = new ValueDescriptor(ValueVersion.V_1, null, Stability.STABLE);
	
	public final long value;
	
	public TimestampValue(long value) {
		this.value = value;
	}

	@Override
	public String asString() {
		return String.valueOf(value);
	}
}
