/*
 * Public constructor only: passes the component and root to HomeBeltItemBinding for the theme-two
 * web item layout.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** home_content_belt_web_item_view_theme_two. */
public class HomeVeltaRioWebItemViewThemeTwoBinding extends HomeBeltItemBinding {

    public HomeVeltaRioWebItemViewThemeTwoBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
