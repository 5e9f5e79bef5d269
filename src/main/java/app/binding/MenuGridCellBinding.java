/*
 * Binds menu_grid_cell, the grid form of a drawer entry; the icon, tint, title and alarm swap all
 * come from MenuItemBinding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** layout/menu_grid_cell: one drawer menu entry as a grid cell. */
public class MenuGridCellBinding extends MenuItemBinding {

    public MenuGridCellBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
    }
}
