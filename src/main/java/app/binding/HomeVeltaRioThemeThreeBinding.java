/*
 * Public constructor only: passes the component and root to HomeBeltBinding for the theme-three
 * belt.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** home_content_belt_theme_three. */
public class HomeVeltaRioThemeThreeBinding extends HomeBeltBinding {

    public HomeVeltaRioThemeThreeBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
