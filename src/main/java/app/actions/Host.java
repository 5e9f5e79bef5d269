/*
 * Gathers the eight item listeners of the pager, schedule, news, stations, catch-up, recently
 * played, YouTube and web adapters, plus ViewCallback, into one type. A single implementing object
 * can then be handed to every one of those adapters. That object receives all their item events,
 * and it adds no methods of its own.
 */
package app.actions;

import pager.ContentBeltPagerAdapter;
import catchup.ContentBeltCatchupAdapter;
import web.ContentBeltWebAdapter;
import news.adapter.VeltaRioNewsAdapter;
import app.schedule.adapter.VeltaRioScheduleAdapter;
import stations.ContentBeltStationsAdapter;
import recentlyplayed.ContentBeltRecentlyPlayedAdapter;
import youtube.ContentBeltYouTubeAdapter;
import mvvm.ViewCallback;

public interface Host extends
        ContentBeltPagerAdapter.ChannelItemListener,
        VeltaRioScheduleAdapter.OnEpisodeClickListener,
        VeltaRioNewsAdapter.NewsItemListener,
        ContentBeltStationsAdapter.StationItemListener,
        ContentBeltCatchupAdapter.EpisodeItemListener,
        ContentBeltRecentlyPlayedAdapter.TrackItemListener,
        ContentBeltYouTubeAdapter.VideoItemListener,
        ContentBeltWebAdapter.LinkItemListener,
        ViewCallback {
}
