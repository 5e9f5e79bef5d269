/*
 * Public constructor only: passes the component and root to HomeBeltItemBinding for the
 * theme-three news item layout.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** home_content_belt_news_item_view_theme_three. */
public class HomeVeltaRioNewsItemViewThemeThreeBinding extends HomeBeltItemBinding {

    public HomeVeltaRioNewsItemViewThemeThreeBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
