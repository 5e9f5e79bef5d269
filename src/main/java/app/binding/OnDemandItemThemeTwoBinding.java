/*
 * Binds on_demand_item_theme_two; everything is inherited from OnDemandItemThemeBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** on_demand_item_theme_two. */
public class OnDemandItemThemeTwoBinding extends OnDemandItemThemeBinding {

    public OnDemandItemThemeTwoBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
