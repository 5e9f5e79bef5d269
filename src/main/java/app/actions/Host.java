package app.actions;

import beltchannels.ChannelsBeltAdapter;
import beltepisodes.EpisodesBeltAdapter;
import beltfeatured.FeaturedBeltAdapter;
import beltlinks.LinksBeltAdapter;
import news.adapter.VeltaRioNewsAdapter;
import beltpodcasts.PodcastsBeltAdapter;
import app.schedule.adapter.VeltaRioScheduleAdapter;
import beltstations.StationsBeltAdapter;
import belttracks.TracksBeltAdapter;
import beltvideos.VideosBeltAdapter;
import mvvm.ViewCallback;

/**
 * One callback type for every content belt adapter's listener, so a single implementer can be
 * passed to each belt. It must implement all of these listeners together with ViewCallback.
 */
public interface Host extends
        FeaturedBeltAdapter.FeaturedItemListener,
        ChannelsBeltAdapter.ChannelItemListener,
        VeltaRioScheduleAdapter.OnEpisodeClickListener,
        VeltaRioNewsAdapter.NewsItemListener,
        StationsBeltAdapter.StationItemListener,
        EpisodesBeltAdapter.EpisodeItemListener,
        TracksBeltAdapter.TrackItemListener,
        PodcastsBeltAdapter.PodcastItemListener,
        VideosBeltAdapter.VideoItemListener,
        LinksBeltAdapter.LinkItemListener,
        ViewCallback {
}
