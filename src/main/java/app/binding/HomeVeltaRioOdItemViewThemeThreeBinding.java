/*
 * Public constructor only: passes the component and root to HomeBeltItemBinding for the
 * theme-three od item layout.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** home_content_belt_od_item_view_theme_three. */
public class HomeVeltaRioOdItemViewThemeThreeBinding extends HomeBeltItemBinding {

    public HomeVeltaRioOdItemViewThemeThreeBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
