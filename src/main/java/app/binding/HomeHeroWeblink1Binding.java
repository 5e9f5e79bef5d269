/*
 * Binds a WebLink1VM's hero slide straight from its fields, with no LiveData. The slide's url
 * becomes the image and its title goes to the text view in slot 2, and a tap on the root calls
 * openMoreInfo.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.core.startup.Startup.Station.Feature.HeroSlide;
import com.renvolia.templateapp.viewmodel.adapter.home.hero.weblink1.WebLink1VM;

/**
 * Web-link hero slide (home_hero_weblink1): the slide's image and title; a tap opens the link
 * (more info).
 */
public abstract class HomeHeroWeblink1Binding extends VmBinding<WebLink1VM> {

    @NonNull
    public final ImageView imageView2;

    protected HomeHeroWeblink1Binding(DataBindingComponent component, View root) {
        super(component, root, 3, 0);
        imageView2 = view(1);
    }

    @Override
    protected void bind(@Nullable WebLink1VM vm) {
        HeroSlide slide = vm == null ? null : vm.getSlide();
        // The slide url is loaded with no fallback url or drawable; a null view model or slide
        // passes a null url.
        image(imageView2, slide == null ? null : slide.getUrl(), null, null);
        // Through text, a null or empty title hides the view.
        text(view(2), slide == null ? null : slide.getTitle());
        click(getRoot(), vm == null ? null : vm::openMoreInfo);
    }
}
