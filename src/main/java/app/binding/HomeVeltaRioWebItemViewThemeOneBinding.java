/*
 * Public constructor only: passes the component and root to HomeBeltItemBinding for the theme-one
 * web item layout.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** home_content_belt_web_item_view_theme_one. */
public class HomeVeltaRioWebItemViewThemeOneBinding extends HomeBeltItemBinding {

    public HomeVeltaRioWebItemViewThemeOneBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
