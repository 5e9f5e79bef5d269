/*
 * Public constructor only: passes the component and root to HomeBeltItemBinding for the theme-two
 * catchup item layout.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** home_content_belt_catchup_item_view_theme_two. */
public class HomeVeltaRioCatchupItemViewThemeTwoBinding extends HomeBeltItemBinding {

    public HomeVeltaRioCatchupItemViewThemeTwoBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
