/*
 * Public constructor only: passes the component and root to HomeBeltItemBinding for the
 * theme-three yt item layout.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** home_content_belt_yt_item_view_theme_three. */
public class HomeVeltaRioYtItemViewThemeThreeBinding extends HomeBeltItemBinding {

    public HomeVeltaRioYtItemViewThemeThreeBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
