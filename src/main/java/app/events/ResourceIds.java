/*
 * Holds two public constant arrays of raw integer resource ids, three and five entries long.
 */
package app.events;

/** Resource id arrays. */
public abstract class ResourceIds {

	public static final int[] optionIds = new int[]{2130903097, 2130903774, 2130903950};
	public static final int[] thumbIds = new int[]{2130903160, 2130903161, 2130903184, 2130904015, 2130904018};

}
