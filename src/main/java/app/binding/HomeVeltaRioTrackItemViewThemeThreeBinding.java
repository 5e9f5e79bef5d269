/*
 * Public constructor only: passes the component and root to HomeBeltItemBinding for the
 * theme-three track item layout.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** home_content_belt_track_item_view_theme_three. */
public class HomeVeltaRioTrackItemViewThemeThreeBinding extends HomeBeltItemBinding {

    public HomeVeltaRioTrackItemViewThemeThreeBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
