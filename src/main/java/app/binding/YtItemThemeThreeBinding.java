package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** yt_item_theme_three: no adapter inflates it yet, so it binds nothing. */
public class YtItemThemeThreeBinding extends EmptyRowBinding<Object> {

    public YtItemThemeThreeBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
