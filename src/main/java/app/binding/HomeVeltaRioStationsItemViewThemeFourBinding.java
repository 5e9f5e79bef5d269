/*
 * Public constructor only: passes the component and root to HomeBeltItemBinding for the theme-four
 * stations item layout.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** home_content_belt_stations_item_view_theme_four. */
public class HomeVeltaRioStationsItemViewThemeFourBinding extends HomeBeltItemBinding {

    public HomeVeltaRioStationsItemViewThemeFourBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
