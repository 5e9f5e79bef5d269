/*
 * Binds one track row for the three themed layouts. bind copies the track's text and artwork into
 * five views fetched by index, shows the overlay from the observed now-playing flag, and sends the
 * three taps to the row's view model.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.viewmodel.adapter.tracks.TrackItemVM;

/**
 * track_item_view_theme_one/two/three (only their arrangement differs): the track's artwork with
 * the now-playing overlay in the styled colour, its title and artist and a more button. A tap
 * on the row opens the preview, on the artwork plays or stops it.
 */
public abstract class TrackItemViewThemeBinding extends VmBinding<TrackItemVM> {

    /** The artwork, under both names its adapters use. */
    @NonNull
    public final ImageView image;
    @NonNull
    public final ImageView trackImage;
    private final View overlay;
    private final TextView title;
    private final TextView artist;
    private final ImageView more;

    protected TrackItemViewThemeBinding(DataBindingComponent component, View root) {
        // Six view slots and one live-data slot; indexes 1 to 5 are looked up below.
        super(component, root, 6, 1);
        image = view(1);
        trackImage = image;
        overlay = view(2);
        title = view(3);
        artist = view(4);
        more = view(5);
    }

    @Override
    protected void bind(TrackItemVM vm) {
        if (vm == null) return;
        var track = vm.getTrackType();
        text(title, track == null ? null : track.getTitle());
        text(artist, track == null ? null : track.getArtist());
        image(image, track == null ? null : track.getImageUrl());
        Integer color = vm.getNowPlayingColor();
        // A null colour leaves the overlay with whatever background it already had.
        if (color != null) overlay.setBackgroundColor(color);
        // Slot 0 is the one live-data slot the constructor reserves, so the overlay shows and
        // hides as the flag changes.
        shown(overlay, live(0, vm.getNowPlayingFlag()));
        click(getRoot(), vm::startPreview);
        click(image, vm::onPlayClicked);
        click(more, vm::onMoreClicked);
    }
}
