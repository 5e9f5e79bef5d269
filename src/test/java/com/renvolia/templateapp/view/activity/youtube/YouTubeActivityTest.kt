/*
 * Checks the YouTube screen against the stub's feed: the list rows show each video's title and
 * thumbnail, and tapping a row opens the detail pager at that video. The feed is loaded through
 * AppManager before the activity starts, then each step polls, since the list, images and fragment
 * swap all arrive asynchronously. Position 2 is used throughout, so the feed needs at least three
 * videos.
 */
package com.renvolia.templateapp.view.activity.youtube

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.content.AppManager
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup.FeatureType
import com.renvolia.templateapp.core.youtube.YouTubeFeedRepo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import youtube.YouTubeDetailPagerFragment
import testing.loadCore
import testing.until

/** The YouTube screen: its feed lists the stub's videos, a row showing its video's thumbnail and title, and a tapped video opens the detail pager at it. */
@RunWith(RobolectricTestRunner::class)
class YouTubeActivityTest {
    @Test
    fun aRowShowsItsVideoAndATappedVideoOpensThePagerAtIt() {
        val app: Context = ApplicationProvider.getApplicationContext()
        // Core content must be loaded first, because both the YouTube feature and the current
        // station come from it.
        loadCore()
        // Uses the first YouTube feature and its first feed; the !! calls fail the test if the
        // config gives neither.
        val feature = AppManager.getFeaturesByType(FeatureType.YOUTUBE).first()
        val feedId = feature.feeds!![0].id!!
        var loaded = false
        // The callback only sets a flag, so the test waits on it instead of on the list.
        AppManager.loadYouTubeFeed(AppManager.currentStation!!.stationId, feature.id!!, feedId) { loaded = true }
        until { loaded }

        val intent = Intent(app, YouTubeActivity::class.java).putExtra("feature_id", feature.id).putExtra("feed_id", feedId)
        val activity = Robolectric.buildActivity(YouTubeActivity::class.java, intent).setup().get()
        until { activity.findViewById<RecyclerView>(R.id.recyclerVideos) != null }
        val list = activity.findViewById<RecyclerView>(R.id.recyclerVideos)!!
        // Position 2 needs more than two items and a bound view holder, since
        // findViewHolderForAdapterPosition returns null until the row is laid out.
        until { (list.adapter?.itemCount ?: 0) > 2 && list.findViewHolderForAdapterPosition(2) != null }
        val count = list.adapter!!.itemCount
        val row = list.findViewHolderForAdapterPosition(2)!!.itemView
        // The row's title must match the repository's third item, tying the list row to the loaded
        // feed data.
        assertEquals(YouTubeFeedRepo.getYouTubeItemsFor(feedId)!!.value!![2].title, row.findViewWithTag<TextView>("binding_2").text.toString())
        // The thumbnail loads later than the text, so the wait lasts until its ImageView holds a
        // drawable before the tap.
        until { row.findViewWithTag<ImageView>("binding_1").drawable != null }
        row.performClick()

        until { activity.fragments.currentStack().topFragment() is YouTubeDetailPagerFragment }
        until { activity.findViewById<ViewPager2>(R.id.viewPager) != null }
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)!!
        // The pager must open at the tapped position 2, not at the first page.
        until { pager.adapter != null && pager.currentItem == 2 }
        // The pager pages through the same videos as the list, so both hold the same number of
        // items.
        assertEquals(count, pager.adapter!!.itemCount)
    }
}
