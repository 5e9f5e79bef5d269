/*
 * Binds the theme-2 now-playing slide. nowPlaying fills imageView and the label, title and artist
 * in views 4 to 6 from the view model. A tap on imageView2 opens more info, and a tap on
 * imageView3 opens the more sheet.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.viewmodel.adapter.home.hero.nowplaying2.NowPlaying2VM;

/**
 * Now-playing hero slide, theme 2 (home_hero_now_playing2): image, label, title, artist; imageView2 opens
 * more info, imageView3 the more sheet.
 */
public abstract class HomeHeroNowPlaying2Binding extends VmBinding<NowPlaying2VM> {

    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final ImageView imageView3;

    protected HomeHeroNowPlaying2Binding(DataBindingComponent component, View root) {
        // 7 is one more than the highest view used, view(6). 6 LiveData slots are given to the
        // base, although this method reads none of them directly.
        super(component, root, 7, 6);
        imageView = view(1);
        imageView2 = view(2);
        imageView3 = view(3);
    }

    @Override
    protected void bind(@Nullable NowPlaying2VM vm) {
        // Without a view model the slide keeps what it showed, and its click actions are not
        // replaced.
        if (vm == null) return;
        nowPlaying(imageView, view(4), view(5), view(6), vm.getImageUrl(), vm.getFallbackImageUrl(), vm.getImageId(),
                vm.getHeroTitle(), vm.getTrackTitle(), vm.getTrackArtist());
        click(imageView2, vm::onMoreInfoClicked);
        click(imageView3, vm::onMoreClicked);
    }
}
