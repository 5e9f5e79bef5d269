/*
 * Public constructor only: passes the component and root to HomeBeltItemBinding for the
 * theme-three od channel item layout.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** home_content_belt_od_channel_item_view_theme_three. */
public class HomeVeltaRioOdChannelItemViewThemeThreeBinding extends HomeBeltItemBinding {

    public HomeVeltaRioOdChannelItemViewThemeThreeBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
