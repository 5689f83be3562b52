/*
 * Holds four constant integer arrays of sizes 9, 6, 5 and 3, each in ascending order. The class is
 * abstract and has only static members, so it is not instantiated directly.
 */
package ui.attributes;

public abstract class SwipeableButtonStyleable {
	public static final int[] labelAttrs = new int[]{
			2130968760,
			2130968761,
			2130968763,
			2130968768,
			2130968769,
			2130968773,
			2130968778,
			2130968779,
			2130968782,
	};

	public static final int[] messageAttrs = new int[]{
			2130969371,
			2130969372,
			2130969373,
			2130969374,
			2130969375,
			2130969376,
	};

	public static final int[] nextAttrs = new int[]{
			2130969877,
			2130969878,
			2130969879,
			2130969880,
			2130969881,
	};

	public static final int[] progressAttrs = new int[]{
			2130970035,
			2130970036,
			2130970037,
	};
}
