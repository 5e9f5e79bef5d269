/*
 * Binds a Schedule1VM to the schedule hero slide. The shared nowPlaying block fills the image in
 * slot 1 and the three texts in slots 2 to 4 from six LiveData slots, and slot 5 takes the
 * more-info tap.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.viewmodel.adapter.home.hero.schedule1.Schedule1VM;

/**
 * Schedule hero slide (home_hero_schedule1): the current show's image, label, title and time; a tap
 * opens more info.
 */
public abstract class HomeHeroSchedule1Binding extends VmBinding<Schedule1VM> {

    @NonNull
    public final ImageView imageView3;

    protected HomeHeroSchedule1Binding(DataBindingComponent component, View root) {
        super(component, root, 6, 6);
        imageView3 = view(1);
    }

    @Override
    protected void bind(@Nullable Schedule1VM vm) {
        if (vm == null) return;
        nowPlaying(imageView3, view(2), view(3), view(4), vm.getImageUrl(), vm.getFallbackImageUrl(), vm.getImageId(),
                vm.getHeroTitle(), vm.getTrackTitle(), vm.getTrackArtist());
        // Slot 5 is read by index only; unlike the image in slot 1, it has no public field.
        click(view(5), vm::onMoreInfoClicked);
    }
}
