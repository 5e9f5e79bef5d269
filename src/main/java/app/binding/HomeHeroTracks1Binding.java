/*
 * Binds a Tracks1VM to the tracks hero slide using the shared nowPlaying block. The image is in
 * slot 2 and the texts are in slots 3 to 5, while slot 1 forwards taps to the view model's
 * more-info handler.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.viewmodel.adapter.home.hero.tracks1.Tracks1VM;

/**
 * Tracks hero slide (home_hero_tracks1): the current track's image (imageView4), label, title and artist;
 * imageView3 opens more info.
 */
public abstract class HomeHeroTracks1Binding extends VmBinding<Tracks1VM> {

    @NonNull
    public final ImageView imageView3;
    @NonNull
    public final ImageView imageView4;

    protected HomeHeroTracks1Binding(DataBindingComponent component, View root) {
        // Six view slots, and six LiveData slots that are nowPlaying's fixed slots 0 to 5.
        super(component, root, 6, 6);
        imageView3 = view(1);
        imageView4 = view(2);
    }

    @Override
    protected void bind(@Nullable Tracks1VM vm) {
        if (vm == null) return;
        nowPlaying(imageView4, view(3), view(4), view(5), vm.getImageUrl(), vm.getFallbackImageUrl(), vm.getImageId(),
                vm.getHeroTitle(), vm.getTrackTitle(), vm.getTrackArtist());
        click(imageView3, vm::onMoreInfoClicked);
    }
}
