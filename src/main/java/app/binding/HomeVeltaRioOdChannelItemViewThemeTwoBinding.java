/*
 * Public constructor only: passes the component and root to HomeBeltItemBinding for the theme-two
 * od channel item layout.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** home_content_belt_od_channel_item_view_theme_two. */
public class HomeVeltaRioOdChannelItemViewThemeTwoBinding extends HomeBeltItemBinding {

    public HomeVeltaRioOdChannelItemViewThemeTwoBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
