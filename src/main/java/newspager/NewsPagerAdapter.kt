package newspager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.article.share.ArticleShareFragment
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup

/** A page per article of one news feed: the article's body and link, which it can share. */
class NewsPagerAdapter(
    activity: Fragment,
    private val feature: Startup.Station.Feature,
    private val feed: Startup.Station.Feed,
    private var newsItems: List<NewsItem>
) : FragmentStateAdapter(activity) {

    override fun getItemCount() = newsItems.size

    override fun createFragment(position: Int): Fragment = newsItems[position].item.let {
        ArticleShareFragment.newInstance(source = it.description(), title = it.title, link = it.link)
    }

    fun release() {
        newsItems = emptyList()
    }
}
