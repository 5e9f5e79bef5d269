/*
 * Binds a NowPlaying3VM to the theme-3 now-playing slide. The shared nowPlaying block fills the
 * image in slot 1 and the label, title and artist in slots 4 to 6. The buttons in slots 2 and 3
 * forward taps to the view model. Each pass registers the six LiveData again, so a change in any
 * of them rebinds the slide.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.viewmodel.adapter.home.hero.nowplaying3.NowPlaying3VM;

/**
 * Now-playing hero slide, theme 3 (home_hero_now_playing3): image, label, title, artist; imageView5 opens
 * more info, imageView7 the more sheet.
 */
public abstract class HomeHeroNowPlaying3Binding extends VmBinding<NowPlaying3VM> {

    @NonNull
    public final ImageView imageView4;
    @NonNull
    public final ImageView imageView5;
    @NonNull
    public final ImageView imageView7;

    protected HomeHeroNowPlaying3Binding(DataBindingComponent component, View root) {
        // Seven view slots cover the slots 1 to 6 read here. The six LiveData slots are
        // nowPlaying's fixed slots 0 to 5.
        super(component, root, 7, 6);
        imageView4 = view(1);
        imageView5 = view(2);
        imageView7 = view(3);
    }

    @Override
    protected void bind(@Nullable NowPlaying3VM vm) {
        // With a null view model nothing is written, so the views and their last click listeners
        // stay as they were.
        if (vm == null) return;
        nowPlaying(imageView4, view(4), view(5), view(6), vm.getImageUrl(), vm.getFallbackImageUrl(), vm.getImageId(),
                vm.getHeroTitle(), vm.getTrackTitle(), vm.getTrackArtist());
        click(imageView5, vm::onMoreInfoClicked);
        click(imageView7, vm::onMoreClicked);
    }
}
