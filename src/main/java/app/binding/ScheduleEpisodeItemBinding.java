package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** schedule_episode_item: no adapter inflates it yet, so it binds nothing. */
public class ScheduleEpisodeItemBinding extends EmptyRowBinding<Object> {

    public ScheduleEpisodeItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
