/*
 * A row binding with only a constructor; all mapping and binding behaviour comes from the
 * EmptyRowBinding base.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** setting_link_row: no adapter inflates it, so it binds nothing. */
public class SettingLinkRowBinding extends EmptyRowBinding<Object> {

    public SettingLinkRowBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
