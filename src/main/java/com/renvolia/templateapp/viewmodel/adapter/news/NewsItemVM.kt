/*
 * Prepares one news feed item for display. bind turns the item's HTML description into plain text
 * and formats its publish date. It also works out the first lock state from the feature and the
 * current login, and computes a feed tracker id. After that, lockState follows login changes
 * through an observer on LoginManager's LiveData, which onCleared detaches through the stored
 * source. The getters return what bind worked out, so they are null until bind has run.
 */
package com.renvolia.templateapp.viewmodel.adapter.news

import androidx.core.text.HtmlCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles

import app.content.AppManager

import tracking.FeedTrackerId

import theme.ContentDescriptionSource

import login.LoginManager

import dates.formatDate
import dates.toDate

import app.viewmodel.BaseViewModel

import feeds.FeedItem

class NewsItemVM : BaseViewModel<Any>() {

    lateinit var primaryColor: ContentDescriptionSource
    lateinit var style: Styles.Style
    lateinit var strings: Languages.Language.Strings

    private var layoutType: Startup.LayoutType? = null

    private var item: FeedItem? = null
    private var description: String? = null
    private var formattedDate: String? = null
    private var feed: Startup.Station.Feed? = null
    private var feature: Startup.Station.Feature? = null
    private var trackerId: Int? = null

    fun bind(
        theme: Startup.LayoutType,
        newsItem: NewsItem
    ) {
        layoutType = theme
        item = newsItem.item
        feed = newsItem.feed
        feature = newsItem.feature

        // A null description becomes an empty string, so description is never null after bind.
        // Legacy-mode parsing drops the markup, and toString keeps only the text.
        description = HtmlCompat.fromHtml(
            newsItem.item.description() ?: "",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        ).toString()

        // Stays null when pubDate is missing or toDate cannot parse it. Otherwise the pattern
        // yields weekday, day, short month and four-digit year.
        formattedDate = newsItem.item.pubDate()?.let { pubDate ->
            pubDate.toDate()?.let { date ->
                formatDate(date, dateFormat = "EEE, d MMM yyyy")
            }
        }

        // Sets the lock from the login state at bind time; later changes arrive through
        // loginObserver.
        _lockState.value =
            feature?.shouldLockForLoginState(LoginManager.instance.isLoggedIn())

        // observeForever has no lifecycle owner, so the source is kept for onCleared to remove
        // this exact observer from it.
        LoginManager.instance.loggedInLiveData().also {
            it.observeForever(loginObserver)
            loginStateSource = it
        }

        val stationId = AppManager.instance.getCurrentStation()?.stationId
        val featureId = newsItem.feature.id
        val feedId = newsItem.feed.id

        // The tracker id is computed only when all three ids are known. Otherwise it keeps its
        // earlier value, which is null on a fresh instance.
        if (stationId != null && featureId != null && feedId != null) {
            trackerId = FeedTrackerId(
                stationId,
                featureId,
                feedId
            ).compute()
        }
    }

    private fun onLoginStateChanged(
        viewModel: NewsItemVM,
        loginState: Boolean
    ) {
        // The elvis only takes effect when feature is null, and in that case the previous lock
        // value stays.
        viewModel._lockState.value =
            viewModel.feature?.shouldLockForLoginState(loginState)
                ?: viewModel._lockState.value
    }

    /**
     * Created once per instance, so the same observer object is both added in bind and removed in
     * onCleared.
     */
    private val loginObserver = Observer<Boolean> { onLoginStateChanged(this, it) }
    private var loginStateSource: MutableLiveData<Boolean>? = null

    override fun onCleared() {
        super.onCleared()

        loginStateSource?.also {
            it.removeObserver(loginObserver)
        }
    }

    private val _lockState = MutableLiveData<Boolean?>()
    val lockState: MutableLiveData<Boolean?> = _lockState

    fun getTrackerId() = trackerId

    fun getFeed() = feed

    fun getItem() = item

    fun getFormattedDate() = formattedDate

    fun getDescription() = description
}
