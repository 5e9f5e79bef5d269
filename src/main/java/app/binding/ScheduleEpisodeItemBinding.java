/*
 * Shows one episode of the day's schedule as its image, episode title and time; the row sets no
 * click handler.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.core.schedule.Episode;
import com.renvolia.templateapp.core.schedule.ScheduleResponseKt;

/** schedule_episode_item: a programme of the day's list: its image, title and time. */
public class ScheduleEpisodeItemBinding extends VmBinding<Episode> {

    @NonNull
    public final ImageView episodeImage;
    private final TextView title;
    private final TextView time;

    public ScheduleEpisodeItemBinding(DataBindingComponent component, View root) {
        super(component, root, 4, 0);
        episodeImage = view(1);
        title = view(2);
        time = view(3);
    }

    @Override
    protected void bind(Episode episode) {
        // With no episode nothing is set, and the views keep what they showed before.
        if (episode == null) return;
        // Uses the episode title rather than the general title the catch-up row shows. The time
        // text comes from an extension in the schedule response code.
        text(title, episode.getEpisodeTitle());
        text(time, ScheduleResponseKt.getTime(episode));
        image(episodeImage, episode.getImageUrl());
    }
}
