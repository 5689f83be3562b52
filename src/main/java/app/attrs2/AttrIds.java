/*
 * Holds one public table of seven integer attribute identifiers, kept as a single shared array.
 */
package app.attrs2;

public abstract class AttrIds {
    public static final int[] ATTRIBUTE_IDS = {16842930, 16843126, 16843131, 16843362, 2130969819, 2130969968, 2130969970};
}
