/*
 * Public constructor only: passes the component and root to HomeBeltItemBinding for the theme-two
 * od item.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** home_content_belt_od_item_view_theme_two. */
public class HomeVeltaRioOdItemViewThemeTwoBinding extends HomeBeltItemBinding {

    public HomeVeltaRioOdItemViewThemeTwoBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
