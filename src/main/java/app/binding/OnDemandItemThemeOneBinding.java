/*
 * Binds on_demand_item_theme_one; everything is inherited from OnDemandItemThemeBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** on_demand_item_theme_one. */
public class OnDemandItemThemeOneBinding extends OnDemandItemThemeBinding {

    public OnDemandItemThemeOneBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
