/*
 * Makes sharing from this web fragment also record an article-share analytics event that carries
 * the article title. The same title is added to any event passed to onAnalyticsEvent. newInstance
 * creates the fragment and sets source, title and link, and the share and event paths read the
 * title later.
 */
package app.article.share

import analytics.Analytics
import analytics.AnalyticsEvent
import analytics.AnalyticsEventListener
import tracking.AnalyticsEventFactory
import contact.ItemListener
import app.web.WebFragment
import com.renvolia.framework.lifecycle.AppLifecycleManager

class ArticleShareFragment : WebFragment(), AnalyticsEventListener {

    override fun onShare(shareWebsite: ItemListener) {
        super.onShare(shareWebsite)

        // The event is tagged with the class of the current top fragment, or null when there is
        // none.
        Analytics.run {
            // Track article item share
            AnalyticsEventFactory.create(
                Analytics.EventType.ARTICLE_ITEM_SHARE,
                AppLifecycleManager.topFragment?.javaClass
            ).also { event ->
                event.params.put(
                    Analytics.EventParam.ARTICLE_TITLE,
                    this@ArticleShareFragment.title ?: ""
                )
                track(event)
            }
        }
    }

    //region AnalyticsEventListener
    override fun onAnalyticsEvent(event: AnalyticsEvent) {
        // A null title is sent as an empty string, so the parameter is always present.
        event.params.put(
            Analytics.EventParam.ARTICLE_TITLE,
            this@ArticleShareFragment.title ?: ""
        )
    }
    //endregion

    companion object {

        fun newInstance(
            source: String? = null,
            title: String? = null,
            link: String? = null
        ) = ArticleShareFragment().apply {
            this.source = source
            this.title = title
            this.link = link
        }

    }

}
