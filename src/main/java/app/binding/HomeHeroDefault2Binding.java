/*
 * Shows a default theme-2 hero slide: the view model's image URL in imageView and its title in
 * view 2. Both get null when there is no view model.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.viewmodel.adapter.home.hero.default2.Default2VM;

/**
 * Default hero slide, theme 2 (home_hero_default2): the slide's image and title.
 */
public abstract class HomeHeroDefault2Binding extends VmBinding<Default2VM> {

    @NonNull
    public final ImageView imageView;

    protected HomeHeroDefault2Binding(DataBindingComponent component, View root) {
        // 3 is the root plus views 1 and 2. No LiveData is observed.
        super(component, root, 3, 0);
        imageView = view(1);
    }

    @Override
    protected void bind(@Nullable Default2VM vm) {
        image(imageView, vm == null ? null : vm.getUrl(), null, null);
        text(view(2), vm == null ? null : vm.getTitle());
    }
}
