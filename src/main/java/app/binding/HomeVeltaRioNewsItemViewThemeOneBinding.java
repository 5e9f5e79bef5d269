/*
 * Public constructor only: passes the component and root to HomeBeltItemBinding for the theme-one
 * news item layout.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** home_content_belt_news_item_view_theme_one. */
public class HomeVeltaRioNewsItemViewThemeOneBinding extends HomeBeltItemBinding {

    public HomeVeltaRioNewsItemViewThemeOneBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
