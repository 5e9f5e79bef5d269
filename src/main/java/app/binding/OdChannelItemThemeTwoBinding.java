/*
 * Binds od_channel_item_theme_two; everything is inherited from OdChannelItemThemeBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** od_channel_item_theme_two. */
public class OdChannelItemThemeTwoBinding extends OdChannelItemThemeBinding {

    public OdChannelItemThemeTwoBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
