/*
 * Binds an episode's detail page to a ScheduleDetailFragmentVM. On a bind for which allChanged()
 * is true, it sets the title and date/time text and loads the episode image with Glide. It makes a
 * tap on the image call the playback view model's togglePlayback. Finally it passes the catch-up
 * episodes, the lifecycle owner and the disposer listener to setCatchupEpisodes.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import app.actions.CatchupBinderKt;
import com.bumptech.glide.Glide;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.core.schedule.Episode;
import com.renvolia.templateapp.view.view.CatchupItemRecyclerView;
import com.renvolia.templateapp.viewmodel.fragment.schedule.scheduledetail.ScheduleDetailFragmentVM;

/**
 * Binding of layout/fragment_schedule_detail.xml. The episode's image (a tap plays or pauses a broadcast episode), title and date/time, then the past episodes of its series (setCatchupEpisodes).
 */
public class FragmentScheduleDetailBinding extends VmBinding<ScheduleDetailFragmentVM> {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.episodeImage, 1);
        sViewsWithIds.put(R.id.titleText, 2);
        sViewsWithIds.put(R.id.dateTimeText, 3);
        sViewsWithIds.put(R.id.recyclerCatchup, 4);
    }

    @NonNull public final ImageView episodeImage;
    @NonNull public final TextView titleText;
    @NonNull public final TextView dateTimeText;
    @NonNull public final CatchupItemRecyclerView recyclerCatchup;

    public FragmentScheduleDetailBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 5, 0, sViewsWithIds);
        episodeImage = view(1);
        titleText = view(2);
        dateTimeText = view(3);
        recyclerCatchup = view(4);
    }

    @Override
    protected void bind(@Nullable ScheduleDetailFragmentVM vm) {
        if (vm == null || !allChanged()) return;
        // The episode may be null; it is only read for its image URL, and the title and date come
        // from separate view model getters.
        final Episode episode = vm.getEpisodeVM().getEpisode();
        titleText.setText(vm.getEpisodeTitle());
        dateTimeText.setText(vm.getDateTime());
        // A null episode is never dereferenced: the image load receives null instead of a URL.
        Glide.with(episodeImage).load(episode != null ? episode.getImageUrl() : null).into(episodeImage);
        // The method reference binds to the playback view model returned now, so a later change of
        // getPlaybackVM() reaches this click handler only on the next full bind.
        click(episodeImage, vm.getPlaybackVM()::togglePlayback);
        CatchupBinderKt.setCatchupEpisodes(recyclerCatchup, vm.getCatchupEpisodes(), getLifecycleOwner(), vm.getDisposerListener(), true);
    }
}
