/*
 * Binds a HomeTwoVideoVM to the Home 2 video slide. The image view shows the url from the view
 * model's single LiveData slot, and a tap on the root calls openSlide.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.viewmodel.adapter.home.hero.home2Video.HomeTwoVideoVM;

/**
 * Home 2 video hero slide (home_two_hero_video): the slide's image under a play button; a tap
 * opens the video.
 */
public abstract class HomeTwoHeroVideoBinding extends VmBinding<HomeTwoVideoVM> {

    @NonNull
    public final ImageView imageView2;

    protected HomeTwoHeroVideoBinding(DataBindingComponent component, View root) {
        super(component, root, 3, 1);
        imageView2 = view(1);
    }

    @Override
    protected void bind(@Nullable HomeTwoVideoVM vm) {
        // With a null view model the image gets a null url, and slot 0 keeps whatever it observed
        // last.
        image(imageView2, vm == null ? null : live(0, vm.getUrlLiveData()), null, null);
        click(getRoot(), vm == null ? null : vm::openSlide);
    }
}
