/*
 * Public constructor only: passes the component and root to HomeBeltItemBinding for the theme-one
 * track item layout.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** home_content_belt_track_item_view_theme_one. */
public class HomeVeltaRioTrackItemViewThemeOneBinding extends HomeBeltItemBinding {

    public HomeVeltaRioTrackItemViewThemeOneBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
