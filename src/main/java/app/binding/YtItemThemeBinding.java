/*
 * Binds one video row for the three themed layouts by copying the item's title and thumbnail url
 * into two indexed views; the row observes no live data.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.core.youtube.YouTubeItem;

/**
 * yt_item_theme_one/two/three (only their arrangement differs): the video's thumbnail and title;
 * the adapter handles the row's tap.
 */
public abstract class YtItemThemeBinding extends VmBinding<YouTubeItem> {

    @NonNull
    public final ImageView thumbnail;
    private final TextView title;

    protected YtItemThemeBinding(DataBindingComponent component, View root) {
        super(component, root, 3, 0);
        thumbnail = view(1);
        title = view(2);
    }

    @Override
    protected void bind(YouTubeItem vm) {
        // A null item leaves the views showing what they were last bound to.
        if (vm == null) return;
        text(title, vm.getTitle());
        image(thumbnail, vm.getThumbnailUrl());
    }
}
