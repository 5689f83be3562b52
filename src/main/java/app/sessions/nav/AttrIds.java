/*
 * Holds three constant int arrays of attribute ids, with one, two and nine entries, for other code
 * to read by name.
 */
package app.sessions.nav;

public abstract class AttrIds {
   public static final int[] ATTRS_CAROUSEL_A = new int[]{2130969848};
   public static final int[] ATTRS_CAROUSEL_B = new int[]{2130969758, 2130969759};
   public static final int[] ATTRS_CAROUSEL_C = new int[]{2130968641, 2130968643, 2130969206, 2130969425, 2130969471, 2130969661, 2130970006, 2130970016, 2130970145};
}
