/*
 * Binds od_channel_item_theme_one; everything is inherited from OdChannelItemThemeBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** od_channel_item_theme_one. */
public class OdChannelItemThemeOneBinding extends OdChannelItemThemeBinding {

    public OdChannelItemThemeOneBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
