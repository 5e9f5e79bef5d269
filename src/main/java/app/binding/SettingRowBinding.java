/*
 * Constructor only: the row takes all of its mapping and binding behaviour from EmptyRowBinding
 * without change.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** setting_row: no adapter inflates it, so it binds nothing. */
public class SettingRowBinding extends EmptyRowBinding<Object> {

    public SettingRowBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
