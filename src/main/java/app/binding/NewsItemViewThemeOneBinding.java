/*
 * Binds news_item_view_theme_one; every view and rule is inherited from NewsItemViewThemeBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** news_item_view_theme_one. */
public class NewsItemViewThemeOneBinding extends NewsItemViewThemeBinding {

    public NewsItemViewThemeOneBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
