/*
 * Shows a default theme-1 hero slide: the view model's image URL in imageView2 and its title in
 * view 2. Both get null when there is no view model.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.viewmodel.adapter.home.hero.default1.Default1VM;

/**
 * Default hero slide, theme 1 (home_hero_default1): the slide's image and title.
 */
public abstract class HomeHeroDefault1Binding extends VmBinding<Default1VM> {

    @NonNull
    public final ImageView imageView2;

    protected HomeHeroDefault1Binding(DataBindingComponent component, View root) {
        // 3 is the root plus views 1 and 2. No LiveData is observed.
        super(component, root, 3, 0);
        imageView2 = view(1);
    }

    @Override
    protected void bind(@Nullable Default1VM vm) {
        image(imageView2, vm == null ? null : vm.getUrl(), null, null);
        text(view(2), vm == null ? null : vm.getTitle());
    }
}
