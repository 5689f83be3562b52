/*
 * Wraps one immutable boolean as a Value, rendering it through asString as "true" or "false", with
 * a static descriptor for the type.
 */
package app.settings;

import versions.ValueVersion;

import stability.Stability;

public final class BooleanValue extends Value {
	public static final ValueDescriptor descriptor = new ValueDescriptor(ValueVersion.V_1, null, Stability.OPTIMAL);

	public final boolean value;
	
	public BooleanValue(boolean value) {
		this.value = value;
	}

	@Override
	public String asString() {
		return String.valueOf(value);
	}
}
