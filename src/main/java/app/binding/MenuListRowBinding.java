/*
 * Binds menu_list_row, the list form of a drawer entry; all binding, including the alarm icon
 * swap, is inherited.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** layout/menu_list_row: one drawer menu entry as a list row. */
public class MenuListRowBinding extends MenuItemBinding {

    public MenuListRowBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
    }
}
