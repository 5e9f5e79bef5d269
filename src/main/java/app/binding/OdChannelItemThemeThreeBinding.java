/*
 * Binds od_channel_item_theme_three; everything is inherited from OdChannelItemThemeBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** od_channel_item_theme_three. */
public class OdChannelItemThemeThreeBinding extends OdChannelItemThemeBinding {

    public OdChannelItemThemeThreeBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
