/*
 * Binds one carousel item to a card's image, title and subtitle. The two card layouts share this
 * binding, and their subclasses add nothing to it.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.templateapp.viewmodel.adapter.playbar.PlayBarItemVM;

import adapters.TextBindingAdapter;
import images.ImageBindingAdapter;

/** A card of the play bar carousel (playbar_carousel_now_playing, playbar_carousel_service): its image and title and subtitle. */
public abstract class PlaybarCarouselCardBinding extends VmBinding<PlayBarItemVM> {

    @NonNull public final AIMImageView image;
    @NonNull public final TextView title;
    @NonNull public final TextView subtitle;

    protected PlaybarCarouselCardBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 4, 0);
        // Index 0 is not kept as a field; the three shown views sit at indexes 1 to 3 of the four
        // mapped views.
        image = view(1);
        title = view(2);
        subtitle = view(3);
    }

    @Override
    protected void bind(@Nullable PlayBarItemVM vm) {
        // A null item still calls all three adapters, each with null, instead of returning early.
        ImageBindingAdapter.loadImage(image, vm == null ? null : vm.getImageUrl(), null);
        TextBindingAdapter.setText(title, vm == null ? null : vm.getTitle());
        TextBindingAdapter.setText(subtitle, vm == null ? null : vm.getSubtitle());
    }
}
