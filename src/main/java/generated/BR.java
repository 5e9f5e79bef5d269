/*
 * Integer ids that setVariable uses to pick a binding variable; for example, DrawerAdapter sets
 * vm, which is 9. Each variable must keep its own distinct id.
 */
package generated;

/**
 * Ids of the binding variables (the data-binding compiler would generate it); 0 means all of them.
 */
public class BR {
    public static final int _all = 0;
    public static final int contentDescriptionSource = 1;
    public static final int iconColor = 2;
    public static final int playBarViewModel = 3;
    public static final int strings = 4;
    public static final int toolbarVM = 5;
    public static final int toolbarViewModel = 6;
    public static final int view = 7;
    public static final int viewModel = 8;
    public static final int vm = 9;
}
