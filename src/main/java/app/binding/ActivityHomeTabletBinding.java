/*
 * Builds the tablet home binding by handing ActivityHomeBinding the views found under root, so
 * this layout reuses that class's fields and binding logic.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * layout-sw600dp-port/activity_home: the same screen with the menu always shown beside the content, so it
 * has no drawer (drawerLayout is null) and no drawer toggle.
 */
public class ActivityHomeTabletBinding extends ActivityHomeBinding {

    public ActivityHomeTabletBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // The 11-slot array must match the slots ActivityHomeBinding reads; with a null id table,
        // only tagged views and the sIncludes entries are mapped.
        super(component, root, mapBindings(component, root, 11, sIncludes, null));
    }
}
