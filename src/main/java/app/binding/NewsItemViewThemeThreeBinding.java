/*
 * Binds news_item_view_theme_three; every view and rule is inherited from
 * NewsItemViewThemeBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** news_item_view_theme_three. */
public class NewsItemViewThemeThreeBinding extends NewsItemViewThemeBinding {

    public NewsItemViewThemeThreeBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
