/*
 * Binds a Podcasts1VM to the podcasts hero slide through the shared nowPlaying block. The image is
 * in slot 2 and the texts are in slots 3 to 5, while slot 1 is the more-info button. Unlike its
 * siblings, this class is concrete and constructed directly.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.viewmodel.adapter.home.hero.podcasts1.Podcasts1VM;

/**
 * Podcasts hero slide (home_hero_podcasts1): what plays on demand, image (imageView4), label, title
 * and subtitle; imageView3 opens more info.
 */
public class HomeHeroPodcasts1Binding extends VmBinding<Podcasts1VM> {

    @NonNull
    public final ImageView imageView3;
    @NonNull
    public final ImageView imageView4;

    public HomeHeroPodcasts1Binding(DataBindingComponent component, View root) {
        super(component, root, 6, 6);
        imageView3 = view(1);
        imageView4 = view(2);
    }

    @Override
    protected void bind(@Nullable Podcasts1VM vm) {
        // A null view model writes nothing and leaves earlier listeners in place.
        if (vm == null) return;
        nowPlaying(imageView4, view(3), view(4), view(5), vm.getImageUrl(), vm.getFallbackImageUrl(), vm.getImageId(),
                vm.getHeroTitle(), vm.getTrackTitle(), vm.getTrackArtist());
        click(imageView3, vm::onMoreInfoClicked);
    }
}
