/*
 * Public constructor only: passes the component and root to HomeBeltBinding for the theme-two
 * belt.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** home_content_belt_theme_two. */
public class HomeVeltaRioThemeTwoBinding extends HomeBeltBinding {

    public HomeVeltaRioThemeTwoBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
