/*
 * Resolves a gallery story from the fragment's arguments: the feature by id, the feed inside that
 * feature or else as a search feed, and the story by feed and item id. The title goes into a text
 * view and the story's media into a pager through setTorleViaItems. That call hands back a
 * disposable, which is disposed when the view goes away.
 */
package torlevia

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.actions.ScrollStateListener
import app.actions.setTorleViaItems
import app.content.AppManager
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.news.NewsFeedRepo
import disposables.Disposable

/** A gallery story's page in the article pager: its title above one page per media item. */
class NewsGalleryFragment : Fragment(R.layout.fragment_news_detail) {
    private var disposable: Disposable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val feature = args.getString("feature_id")?.let { AppManager.getFeatureById(it) }
        val feedId = args.getString("feed_id")
        // Without a feed id there is no feed. With one, a feed missing from the feature, or a
        // missing feature, is looked up as a search feed.
        val feed = feedId?.let { feature?.getFeedById(it) ?: NewsFeedRepo.getSearchFeed(it) }
        val story = NewsFeedRepo.getNewsItemForId(feedId, args.getString("item_id"))
        view.findViewById<TextView>(R.id.galleryTitle)!!.text = story?.item?.title
        setTorleViaItems(view.findViewById<ViewPager2>(R.id.galleryPager)!!, feature, feed, story?.item?.title, story?.item?.media,
            null, this, object : ScrollStateListener {
                override fun addDisposable(disposer: Disposable) {
                    disposable = disposer
                }
            })
    }

    override fun onDestroyView() {
        disposable?.dispose()
        disposable = null
        super.onDestroyView()
    }

    companion object {
        fun create(featureId: String?, feedId: String?, itemId: String?) =
            NewsGalleryFragment().apply { arguments = bundleOf("feature_id" to featureId, "feed_id" to feedId, "item_id" to itemId) }
    }
}
