/*
 * Binds the latest-podcast slide across two levels: the slide's view model gives an item view
 * model, which gives the ODItem. The images come from the ODItem and its feed, the title and the
 * root tap from the item view model, and the date and the info button from the slide's view model.
 * The date LiveData is observed in slot 0.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.core.od.ODItem;
import com.renvolia.templateapp.viewmodel.adapter.home.hero.latestpodcast1.LatestPodcast1VM;
import com.renvolia.templateapp.viewmodel.adapter.od.ODItemVM;

/**
 * Latest-podcast hero slide (home_hero_latest_podcast1): the episode's image (imageView4) over its
 * feed's thumbnail (imageView6), title and date; a tap plays it, the info button opens it.
 */
public abstract class HomeHeroLatestPodcast1Binding extends VmBinding<LatestPodcast1VM> {

    @NonNull
    public final ImageView imageView4;
    @NonNull
    public final ImageView imageView6;

    protected HomeHeroLatestPodcast1Binding(DataBindingComponent component, View root) {
        // 6 is the root plus views 1 to 5. The 1 is the single LiveData slot, for the date.
        super(component, root, 6, 1);
        imageView4 = view(1);
        imageView6 = view(2);
    }

    @Override
    protected void bind(@Nullable LatestPodcast1VM vm) {
        ODItemVM item = vm == null ? null : vm.getItemViewModel();
        ODItem podcast = item == null ? null : item.getItem();
        image(imageView4, podcast == null ? null : podcast.getImageUrl(), null, null);
        // Any non-null podcast must have a feed, since getFeed() is used without a check.
        image(imageView6, podcast == null ? null : podcast.getFeed().getThumbnailImageUrl(), null, null);
        text(view(3), item == null ? null : item.getTitle());
        // The date is observed only while there is a slide view model. Without one, the text gets
        // null and slot 0 is not touched.
        text(view(4), vm == null ? null : live(0, vm.getDateText()));
        // item::onItemClicked and vm::onMoreInfoClicked are formed only on non-null receivers,
        // because such a reference on null throws NullPointerException at once.
        click(getRoot(), item == null ? null : item::onItemClicked);
        click(view(5), vm == null ? null : vm::onMoreInfoClicked);
    }
}
