/*
 * Binds on_demand_item_theme_three; everything is inherited from OnDemandItemThemeBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** on_demand_item_theme_three. */
public class OnDemandItemThemeThreeBinding extends OnDemandItemThemeBinding {

    public OnDemandItemThemeThreeBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
