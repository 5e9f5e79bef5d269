/*
 * Makes the whole video slide clickable and forwards taps to the view model's openSlide; it
 * observes no LiveData.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.viewmodel.adapter.home.hero.video1.Video1VM;

/**
 * Video hero slide (home_hero_video1): a play button; a tap opens the slide's video.
 */
public abstract class HomeHeroVideo1Binding extends VmBinding<Video1VM> {

    protected HomeHeroVideo1Binding(DataBindingComponent component, View root) {
        super(component, root, 2, 0);
    }

    @Override
    protected void bind(@Nullable Video1VM vm) {
        // A null view model clears the root's click listener rather than leaving the old one.
        click(getRoot(), vm == null ? null : vm::openSlide);
    }
}
