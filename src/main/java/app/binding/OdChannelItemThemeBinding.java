/*
 * Fills one on demand channel row with the feed's title and thumbnail, and calls the view model's
 * onClick on a root tap. No LiveData is observed, so the row changes only when bind runs again.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.viewmodel.adapter.od.odchannelitem.ODChannelListItemViewVM;

/**
 * od_channel_item_theme_one/two/three (only their arrangement differs): the feed's thumbnail and
 * title; a tap selects the channel.
 */
public abstract class OdChannelItemThemeBinding extends VmBinding<ODChannelListItemViewVM> {

    @NonNull
    public final ImageView imageView;
    private final TextView title;

    protected OdChannelItemThemeBinding(DataBindingComponent component, View root) {
        // 3 views and no LiveData slots.
        super(component, root, 3, 0);
        imageView = view(1);
        title = view(2);
    }

    @Override
    protected void bind(ODChannelListItemViewVM vm) {
        // A null vm leaves the row unchanged.
        if (vm == null) return;
        Startup.Station.Feed feed = vm.getFeed();
        // A null feed clears the title and passes a null thumbnail url.
        text(title, feed == null ? null : feed.getTitle());
        image(imageView, feed == null ? null : feed.getThumbnailImageUrl());
        click(getRoot(), vm::onClick);
    }
}
