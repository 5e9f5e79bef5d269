/*
 * Binds news_item_view_theme_two; every view and rule is inherited from NewsItemViewThemeBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** news_item_view_theme_two. */
public class NewsItemViewThemeTwoBinding extends NewsItemViewThemeBinding {

    public NewsItemViewThemeTwoBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
