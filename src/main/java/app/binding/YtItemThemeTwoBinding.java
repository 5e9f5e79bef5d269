package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** yt_item_theme_two: no adapter inflates it yet, so it binds nothing. */
public class YtItemThemeTwoBinding extends EmptyRowBinding<Object> {

    public YtItemThemeTwoBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
