/*
 * bind stores the theme and the news item together. The HomeBeltItem getters read the image and
 * title from the nested article and the subtitle from its feed; all are null until bound.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.news

import app.binding.HomeBeltItem
import app.viewmodel.BaseViewModel
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup

/** One article of Home's news belt: its image, title and feed; a tap opens it. */
class VeltaRioNewsItemVM : BaseViewModel<VeltaRioNewsItemVM.Callbacks>(), HomeBeltItem {

    interface Callbacks {
        fun onItemClick(item: NewsItem)
    }

    private var item: NewsItem? = null
    var theme: Startup.LayoutType? = null
        private set

    fun bind(theme: Startup.LayoutType, item: NewsItem) {
        this.theme = theme
        this.item = item
    }

    override fun getImageUrl(): String? = item?.item?.imageUrl

    override fun getTitle(): String? = item?.item?.title

    override fun getSubtitle(): String? = item?.feed?.title

    /**
     * Passes the whole NewsItem, feed included, to the host; nothing happens before bind or
     * without a host.
     */
    override fun onItemClicked() {
        item?.let { view?.onItemClick(it) }
    }
}
