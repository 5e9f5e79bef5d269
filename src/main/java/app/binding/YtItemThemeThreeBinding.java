/*
 * Binds the third themed video row; lookup and binding come from the shared video-row base.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** yt_item_theme_three. */
public class YtItemThemeThreeBinding extends YtItemThemeBinding {

    public YtItemThemeThreeBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
