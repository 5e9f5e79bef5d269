/*
 * Binds a HomeTwoNowPlayingVM to the Home 2 now-playing slide through seven LiveData slots. Slots
 * 0 to 2 feed the image, 3 and 4 the title's text and visibility, and 5 and 6 the favourite
 * button's visibility and selected state. Three views forward taps to the view model.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.viewmodel.adapter.home.hero.home2nowplaying.HomeTwoNowPlayingVM;

/**
 * Home 2 now-playing hero slide (home_two_hero_now_playing): image (with the feature image and
 * icon as fallbacks), title, favourite toggle, more-info and more buttons.
 */
public abstract class HomeTwoHeroNowPlayingBinding extends VmBinding<HomeTwoNowPlayingVM> {

    @NonNull
    public final ImageView imageView4;

    protected HomeTwoHeroNowPlayingBinding(DataBindingComponent component, View root) {
        super(component, root, 6, 7);
        imageView4 = view(1);
    }

    @Override
    protected void bind(@Nullable HomeTwoNowPlayingVM vm) {
        if (vm == null) return;
        image(imageView4, live(0, vm.getImageUrl()), live(1, vm.getFallbackImageUrl()), live(2, vm.getHeroIconRes()));
        TextView title = view(2);
        // Unlike the text helper, the title's visibility comes from the content-visible LiveData,
        // not from whether the text is empty.
        title.setText(live(3, vm.getTitleText()));
        shown(title, live(4, vm.getContentVisible()));
        View favourite = view(3);
        shown(favourite, live(5, vm.getFavouriteChecked()));
        // Selected only when the track-favourite LiveData holds Boolean.TRUE; null or false
        // unselects it.
        favourite.setSelected(Boolean.TRUE.equals(live(6, vm.getTrackFavourite())));
        click(favourite, vm::onFavouriteClicked);
        click(view(4), vm::onMoreInfoClicked);
        click(view(5), vm::onMoreClicked);
    }
}
