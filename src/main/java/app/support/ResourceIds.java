/*
 * Holds a shared one-element int array of resource IDs.
 */
package app.support;

public abstract class ResourceIds {
    public static final int[] RESOURCE_IDS = {2130968717};
}
