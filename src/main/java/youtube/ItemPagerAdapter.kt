/*
 * Builds one detail page per YouTube item for a ViewPager2. Each item's title, thumbnail url and
 * video url are copied into the new fragment's arguments, and the fragment reads only those. Pages
 * the framework recreates from saved state therefore keep their data.
 */
package youtube

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.BaseActivity
import com.bumptech.glide.Glide
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.youtube.YouTubeItem

/** A page per video of one YouTube feed. */
class ItemPagerAdapter(
    fragment: Fragment,
    private val feature: Startup.Station.Feature,
    private val feed: Startup.Station.Feed,
    private var items: List<YouTubeItem>
) : FragmentStateAdapter(fragment) {

    override fun getItemCount() = items.size

    override fun createFragment(position: Int) = YouTubeDetailFragment().apply {
        // These keys must match the ones YouTubeDetailFragment reads.
        items[position].let { arguments = bundleOf("title" to it.title, "image_url" to it.thumbnailUrl, "video_url" to it.videoUrl) }
    }

    fun release() {
        // An empty list makes the item count 0.
        items = emptyList()
    }
}

/** One video's page: its thumbnail and title; a tap plays it full screen. */
class YouTubeDetailFragment : Fragment(R.layout.fragment_you_tube_detail) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws when no arguments were set, so the fragment must be made through createFragment.
        val args = requireArguments()
        view.findViewById<TextView>(R.id.videoTitle)!!.text = args.getString("title")
        Glide.with(this).load(args.getString("image_url")).into(view.findViewById<ImageView>(R.id.videoThumbnail)!!)
        view.setOnClickListener {
            (activity as? BaseActivity)?.playVideo(args.getString("video_url"), args.getString("title"), args.getString("image_url"), true)
        }
    }
}
