package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** yt_item_theme_one: no adapter inflates it yet, so it binds nothing. */
public class YtItemThemeOneBinding extends EmptyRowBinding<Object> {

    public YtItemThemeOneBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
