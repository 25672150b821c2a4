/*
 * Declares a single int constant, view_tree_saved_state_registry_owner, for other code to
 * reference.
 */
package d.y;

public final class b {
    public static final int view_tree_saved_state_registry_owner = 2131296953;
}
