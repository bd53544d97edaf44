/*
 * Holds one Android resource id as an int constant, assigned in a static initializer.
 */
package res;

public final class ResourceIds {
    // Android resource id
    public static final int RESOURCE_ID;

    static {
        RESOURCE_ID = 2131165294;
    }
}
