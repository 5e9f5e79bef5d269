/*
 * Public constructor only: passes the component and root to HomeBeltItemBinding for the theme-one
 * od item.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** home_content_belt_od_item_view_theme_one. */
public class HomeVeltaRioOdItemViewThemeOneBinding extends HomeBeltItemBinding {

    public HomeVeltaRioOdItemViewThemeOneBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
