/*
 * Public constructor only: passes the component and root to HomeBeltItemBinding for the theme-two
 * stations item layout.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** home_content_belt_stations_item_view_theme_two. */
public class HomeVeltaRioStationsItemViewThemeTwoBinding extends HomeBeltItemBinding {

    public HomeVeltaRioStationsItemViewThemeTwoBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
