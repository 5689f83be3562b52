package app.attrs;

/**
 * Holds the attribute id array for one styleable declaration.
 */
public abstract class StyleableAttrs {
    // Attribute resource ids of a styleable declaration.
    public static final int[] attributeIds = {2130968661, 2130968662, 2130968663, 2130968664, 2130968665, 2130969267, 2130969938};
}
