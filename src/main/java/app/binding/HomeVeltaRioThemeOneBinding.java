/*
 * Public constructor only: passes the component and root to HomeBeltBinding for the theme-one
 * belt.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** home_content_belt_theme_one. */
public class HomeVeltaRioThemeOneBinding extends HomeBeltBinding {

    public HomeVeltaRioThemeOneBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
