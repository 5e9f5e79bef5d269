/*
 * Binds the theme-1 now-playing slide. The shared nowPlaying helper fills the artwork, label,
 * title and artist. The rest reads LiveData in slots 6 to 10 for the live badge, episode progress,
 * controls visibility, whether favourites are enabled, and the favourite state. These values are
 * read again on every pass, and the taps go to the view model's favourite, more-info and more
 * actions.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import android.widget.ProgressBar;
import app.actions.LiveIndicatorKt;
import com.renvolia.templateapp.view.view.LiveIndicator;
import com.renvolia.templateapp.viewmodel.adapter.home.hero.nowplaying1.NowPlaying1VM;

/**
 * Now-playing hero slide, theme 1 (home_hero_now_playing1): artwork, live badge, label, title, artist,
 * episode progress, favourite (imageView5), more and more-info buttons.
 */
public abstract class HomeHeroNowPlaying1Binding extends VmBinding<NowPlaying1VM> {

    @NonNull
    public final ImageView imageView4;
    @NonNull
    public final ImageView imageView5;

    protected HomeHeroNowPlaying1Binding(DataBindingComponent component, View root) {
        // 10 is one more than the highest view used, view(9). 13 is the LiveData slot count given
        // to the base, of which this method reads slots 6 to 10 itself.
        super(component, root, 10, 13);
        imageView4 = view(1);
        imageView5 = view(2);
    }

    @Override
    protected void bind(@Nullable NowPlaying1VM vm) {
        // Without a view model nothing is bound, and the views keep what the previous one set.
        if (vm == null) return;
        nowPlaying(imageView4, view(4), view(5), view(6), vm.getImageUrl(), vm.getFallbackImageUrl(), vm.getImageId(),
                vm.getHeroTitle(), vm.getTrackTitle(), vm.getTrackArtist());
        Boolean live = live(6, vm.getLiveVisible());
        LiveIndicator indicator = view(3);
        // The same Boolean decides both whether the badge is shown and its live state.
        shown(indicator, live);
        LiveIndicatorKt.setLive(indicator, live);
        ProgressBar progress = view(7);
        Integer episodeProgress = live(7, vm.getEpisodeProgress());
        // A null progress value is shown as 0.
        progress.setProgress(episodeProgress == null ? 0 : episodeProgress);
        shown(progress, live(8, vm.getControlsVisible()));
        shown(imageView5, live(9, vm.getFavouriteEnabled()));
        // Only a true favourite value selects the icon. A null value unselects it.
        imageView5.setSelected(Boolean.TRUE.equals(live(10, vm.getFavourite())));
        click(imageView5, vm::showFavouriteDialog);
        click(view(8), vm::onMoreInfoClicked);
        click(view(9), vm::onMoreClicked);
    }
}
