/*
 * Binds the second themed video row; lookup and binding come from the shared video-row base.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** yt_item_theme_two. */
public class YtItemThemeTwoBinding extends YtItemThemeBinding {

    public YtItemThemeTwoBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
