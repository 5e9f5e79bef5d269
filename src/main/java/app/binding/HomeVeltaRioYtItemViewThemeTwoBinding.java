/*
 * Public constructor only: passes the component and root to HomeBeltItemBinding for the theme-two
 * yt item.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** home_content_belt_yt_item_view_theme_two. */
public class HomeVeltaRioYtItemViewThemeTwoBinding extends HomeBeltItemBinding {

    public HomeVeltaRioYtItemViewThemeTwoBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
