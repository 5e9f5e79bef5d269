/*
 * Public constructor only: passes the component and root to HomeBeltItemBinding for the theme-one
 * yt item.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** home_content_belt_yt_item_view_theme_one. */
public class HomeVeltaRioYtItemViewThemeOneBinding extends HomeBeltItemBinding {

    public HomeVeltaRioYtItemViewThemeOneBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
