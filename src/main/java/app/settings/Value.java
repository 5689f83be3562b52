package app.settings;

/**
 * Base type of a setting value. Each subclass holds one final value.
 */
public abstract class Value {
	
	/**
	 * Represent this value as a String.
	 * @return A String representation of the value
	 */
	public abstract String asString();
}
