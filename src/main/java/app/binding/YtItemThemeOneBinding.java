/*
 * Binds the first themed video row; lookup and binding come from the shared video-row base.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** yt_item_theme_one. */
public class YtItemThemeOneBinding extends YtItemThemeBinding {

    public YtItemThemeOneBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
