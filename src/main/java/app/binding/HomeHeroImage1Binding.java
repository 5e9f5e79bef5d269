/*
 * Shows an image hero slide by loading the view model's URL into imageView. With no view model,
 * null is passed.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.viewmodel.adapter.home.hero.image1.Image1VM;

/**
 * Image hero slide (home_hero_image1): the slide's image.
 */
public abstract class HomeHeroImage1Binding extends VmBinding<Image1VM> {

    @NonNull
    public final ImageView imageView;

    protected HomeHeroImage1Binding(DataBindingComponent component, View root) {
        // 2 is the root plus the single image view. No LiveData is observed.
        super(component, root, 2, 0);
        imageView = view(1);
    }

    @Override
    protected void bind(@Nullable Image1VM vm) {
        image(imageView, vm == null ? null : vm.getUrl(), null, null);
    }
}
