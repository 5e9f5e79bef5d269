/*
 * Fills a catch-up row from its list item's episode and routes a tap on the whole row to the
 * item's click handler.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.core.schedule.Episode;
import com.renvolia.templateapp.viewmodel.adapter.schedule.ScheduleCatchupListItemVM;

/** schedule_catchup_item_row: the episode's image and title; a tap plays the catch-up. */
public class ScheduleCatchupItemRowBinding extends VmBinding<ScheduleCatchupListItemVM> {

    @NonNull
    public final ImageView episodeImage;
    private final TextView title;

    public ScheduleCatchupItemRowBinding(DataBindingComponent component, View root) {
        super(component, root, 3, 0);
        episodeImage = view(1);
        title = view(2);
    }

    @Override
    protected void bind(ScheduleCatchupListItemVM vm) {
        // A null item returns before anything is set, so the views and the row's click listener
        // keep whatever they held.
        if (vm == null) return;
        Episode episode = vm.getEpisode();
        // An item without an episode gets null text and a null image URL but still gets the click
        // handler.
        text(title, episode == null ? null : episode.getTitle());
        image(episodeImage, episode == null ? null : episode.getImageUrl());
        click(getRoot(), vm::onClick);
    }
}
