/*
 * Wraps one row of a news list. bind records the item, decides image visibility from the layout
 * type, and passes the item to a NewsItemVM. When the row carries an in-list advert, bind also
 * passes that advert to an MPUAdvertVM. onClick checks the login lock again and then either shows
 * the login screen or hands the item to the view.
 */
package com.renvolia.templateapp.viewmodel.adapter.news

import androidx.lifecycle.MutableLiveData

import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.view.advert.MPUAdvertVM

import login.LoginManager

import app.content.ActivityViewModelLazy

import app.viewmodel.BaseViewModel

class NewsListItemVM : BaseViewModel<NewsListItemVM.Callbacks>() {

    interface Callbacks : BaseViewModel.BaseView<NewsListItemVM> {
        fun onNewsItemOpen(newsItem: NewsItem)
    }

    private var newsItem: NewsItem? = null

    val newsItemViewModel: NewsItemVM by ActivityViewModelLazy(this, NewsItemVM::class)

    val advertViewModel: MPUAdvertVM by ActivityViewModelLazy(this, MPUAdvertVM::class)

    fun bind(
        theme: Startup.LayoutType,
        newsItem: NewsItem,
        inListAdvert: Startup.Advert?,
        itemIndex: Int
    ) {
        this.newsItem = newsItem
        // Images are hidden only for LIST_NO_IMAGES and THEME_ONE_NOIMAGES; every other layout
        // shows them.
        _imageVisible.value = (theme != Startup.LayoutType.LIST_NO_IMAGES &&
                theme != Startup.LayoutType.THEME_ONE_NOIMAGES)
        newsItemViewModel.bind(theme, newsItem)
        inListAdvert?.let {
            advertViewModel.bind(it, itemIndex)
        }
    }

    fun onClick() {
        newsItem?.also { newsItem ->
            if (newsItem.feature.shouldLockForLoginState(LoginManager.instance.isLoggedIn())) {
                LoginManager.instance.showLogin(false)
                return
            }

            getView()?.onNewsItemOpen(newsItem)
        }
    }

    private val _imageVisible = MutableLiveData<Boolean?>()
    fun getImageVisible() = _imageVisible


}
